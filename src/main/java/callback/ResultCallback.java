/*
 * Receives either a result object through onSourceError or a Throwable through onFailure.
 */
package callback;

public interface ResultCallback {
    void onSourceError(Object result);

    void onFailure(Throwable error);
}
