/*
 * Menu state flags: close marks this menu closed, and performItemAction marks an item's submenu
 * open.
 */
package menu;

public class MenuModel {
    public boolean closed;
    public boolean open;

    public void close(boolean closeAllMenus) {
        closed = true;
    }

    // Opens the item's submenu.
    public boolean performItemAction(MenuItemModel item, int flags) {
        // An item with no submenu changes nothing and reports false.
        if (item.submenu == null) {
            return false;
        }
        item.submenu.open = true;
        return true;
    }
}
