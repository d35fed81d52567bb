/*
 * Receives a menu's item clicks, answering with a boolean, and its mode changes.
 */
package app.compat;

import android.view.MenuItem;

public interface MenuCallback {
    boolean onMenuItemClick(MenuModel menu, MenuItem item);

    void onMenuModeChange(MenuModel menu);
}
