/*
 * Lets a menu schedule a task for one of its items and cancel the scheduled work for an item.
 */
package support;

import android.view.MenuItem;

import menu.MenuItemModel;
import menu.MenuModel;

public interface MenuHoverListener {
    void scheduleTask(MenuModel menu, MenuItemModel item);

    void cancelScheduled(MenuModel menu, MenuItem item);
}
