/*
 * Receives a view with its insets and returns a WindowInsetsState for them.
 */
package insets;

import android.view.View;

public interface InsetsListener {
    WindowInsetsState onApplyWindowInsets(View view, WindowInsetsState insets);
}
