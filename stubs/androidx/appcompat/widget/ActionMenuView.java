// Stand-in for androidx.appcompat's ActionMenuView: only the two listener fields the library reads.
package androidx.appcompat.widget;

import app.compat.MenuCallback;
import widget.MenuItemClickListener;

public class ActionMenuView {
    public MenuItemClickListener menuItemClickListener;
    public MenuCallback menuCallback;
}
