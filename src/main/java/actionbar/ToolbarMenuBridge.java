/*
 * Implements ToolbarMenuListener and keeps, in owner, the ToolbarActionBar whose window callback
 * answers menu selections.
 */
package actionbar;

import widget.ToolbarMenuListener;

public class ToolbarMenuBridge implements ToolbarMenuListener {
    public ToolbarActionBar owner;
}
