/*
 * Holds a mutable reference to the View it was created with.
 */
package insets;

import android.view.View;

public class InsetsController {
    public View view;

    public InsetsController(View view) {
        this.view = view;
    }
}
