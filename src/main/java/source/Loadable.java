/*
 * Marker interface with no methods, implemented by ChildPeriod.
 */
package source;

public interface Loadable {
}
