/*
 * Declares a close method with no checked exception, for handles that are released explicitly.
 */
package support;

public interface ResourceHandle {
    void close();
}
