/*
 * A menu item: whether it is enabled, and its submenu or null.
 */
package menu;

public class MenuItemModel {
    public boolean enabled;
    public MenuModel submenu;
}
