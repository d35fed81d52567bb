package insets;

import android.view.View;
import android.view.WindowInsetsController;

public class InsetsControllerApi30 extends InsetsController {
    /** The view's controller, or the one set later when made without a view. */
    public WindowInsetsController controller;

    public InsetsControllerApi30(View view) {
        super(view);
        this.controller = view == null ? null : view.getWindowInsetsController();
    }
}
