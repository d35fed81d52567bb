// Stand-in for androidx's CoordinatorLayout: a FrameLayout with the last insets and whether it draws them.
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.widget.FrameLayout;

import insets.WindowInsetsState;

public class CoordinatorLayout extends FrameLayout {
    public WindowInsetsState lastInsets;
    public boolean drawStatusBarBackground;

    public CoordinatorLayout(Context context) {
        super(context);
    }
}
