/*
 * Is told when a given Loadable has tracks available.
 */
package source;

public interface LoaderCallback {
    void onTracksAvailable(Loadable loadable);
}
