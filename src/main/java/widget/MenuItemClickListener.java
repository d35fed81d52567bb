/*
 * Marker interface with no methods, which ActionMenuView keeps as a field.
 */
package widget;

public interface MenuItemClickListener {
}
