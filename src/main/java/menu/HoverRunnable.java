/*
 * Run later as one step on the shared menu models. A null next means there is no following menu to
 * close, and a disabled item or one with no submenu opens nothing.
 */
package menu;

import compat.PlatformCompat;

/**
 * The delayed hover action: closes the next open submenu, then opens the hovered item's submenu.
 */
public final class HoverRunnable implements Runnable {
    public final PlatformCompat listener;
    public final MenuInfo next;
    public final MenuItemModel item;
    public final MenuModel menu;
    public final int kind;

    public HoverRunnable(PlatformCompat listener, MenuInfo next, MenuItemModel item, MenuModel menu, int kind) {
        this.listener = listener;
        this.next = next;
        this.item = item;
        this.menu = menu;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (next != null) {
            // The following menu is closed before the new submenu opens, so both are never marked
            // open by this step.
            next.menu.close(false);
        }
        if (item.enabled && item.submenu != null) {
            // The flag value 4 is passed through unchanged; performItemAction marks the submenu
            // open.
            menu.performItemAction(item, 4);
        }
    }
}
