/*
 * Throws NullPointerException or IllegalStateException, carrying the given message, when a check
 * fails.
 */
package support;

public final class Checks {
    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    /**
     * Takes the message first, unlike checkNotNull.
     */
    public static void checkState(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}
