/*
 * Wraps an InsetsImpl and reads the top system window inset from the platform insets inside it.
 */
package insets;

public class WindowInsetsState {
    public final InsetsImpl impl;

    public WindowInsetsState(InsetsImpl impl) {
        this.impl = impl;
    }

    public int getTopInset() {
        return this.impl.insets.getSystemWindowInsetTop();
    }

    /**
     * Equality and hash follow the wrapped WindowInsets, so insets built separately with the same
     * values compare equal.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof WindowInsetsState && this.impl.insets.equals(((WindowInsetsState) other).impl.insets);
    }

    @Override
    public int hashCode() {
        return this.impl.insets.hashCode();
    }
}
