// Stand-in for androidx.appcompat's Toolbar: its menu host and its menu listener.
package androidx.appcompat.widget;

import widget.ToolbarMenuListener;

public class Toolbar {
    public MenuHost menuHost = new MenuHost();
    public ToolbarMenuListener menuListener;

    /** Hosts the toolbar's menu; it may take a selection itself. */
    public static class MenuHost {
        public boolean takesSelection;

        public boolean consumesSelection() {
            return this.takesSelection;
        }
    }
}
