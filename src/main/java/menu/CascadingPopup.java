package menu;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * Cascading submenus: the open menus in order, and the handler their hover actions run on.
 */
public class CascadingPopup {
    public final Handler handler;
    /**
     * In opening order; each later menu is a submenu of an earlier one.
     */
    public final List<MenuInfo> infos = new ArrayList<>();

    public CascadingPopup(Handler handler) {
        this.handler = handler;
    }
}
