/*
 * Wraps one platform WindowInsets, and its package-private field lets WindowInsetsState read that
 * object directly.
 */
package insets;

import android.view.WindowInsets;

public class InsetsImpl {
    final WindowInsets insets;

    public InsetsImpl(WindowInsets insets) {
        this.insets = insets;
    }

    public boolean isConsumed() {
        return this.insets.isConsumed();
    }
}
