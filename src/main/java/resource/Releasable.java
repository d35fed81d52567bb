/*
 * Declares a close method that throws no checked exception.
 */
package resource;

public interface Releasable {
    void close();
}
