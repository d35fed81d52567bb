package layout;

import android.widget.FrameLayout;

/** Layout params of a CoordinatorLayout's child. */
public class ChildLayoutParams extends FrameLayout.LayoutParams {
    public Object behavior;

    public ChildLayoutParams(int width, int height) {
        super(width, height);
    }
}
