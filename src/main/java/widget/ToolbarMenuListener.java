/*
 * Marker interface with no methods, implemented by ToolbarMenuBridge.
 */
package widget;

public interface ToolbarMenuListener {
}
