package actionbar;

import android.view.Window;

/** The action bar of a toolbar; its window callback hears the menu selections. */
public class ToolbarActionBar {
    public Window.Callback windowCallback;
}
