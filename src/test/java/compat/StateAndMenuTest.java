/*
 * Tests two roles of PlatformCompat. As a state holder it starts at InitialState.INSTANCE and
 * takes or ignores each update depending on the kind and progress of the new state. As a menu
 * helper around a CascadingPopup it schedules a hover action on the main looper. That action, 200
 * ms later, closes the menu listed after the hovered one and opens the item's submenu.
 * Robolectric's paused main looper lets the test move time forward by hand.
 */
package compat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import audio.UnexpectedStateException;

import java.time.Duration;

import menu.CascadingPopup;
import menu.MenuInfo;
import menu.MenuItemModel;
import menu.MenuModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import state.FinalState;
import state.IdleState;
import state.InitialState;
import state.ProgressState;
import state.State;

@RunWith(RobolectricTestRunner.class)
public class StateAndMenuTest {
    @Test
    public void updatesStateByItsRules() throws Exception {
        PlatformCompat compat = new PlatformCompat(11);
        assertSame(InitialState.INSTANCE, compat.getState());
        State idle = new IdleState();
        State one = new ProgressState(1);
        State two = new ProgressState(2);
        State done = new FinalState();
        compat.updateState(idle);
        assertSame(idle, compat.getState());
        compat.updateState(one);
        // Equal progress (1) and lower progress (0) are both ignored, so the first
        // ProgressState(1) object stays current.
        compat.updateState(new ProgressState(1));
        compat.updateState(new ProgressState(0));
        assertSame(one, compat.getState());
        compat.updateState(two);
        assertSame(two, compat.getState());
        // Once FinalState is current, no update takes effect, so idle is dropped.
        compat.updateState(done);
        compat.updateState(idle);
        assertSame(done, compat.getState());
        PlatformCompat odd = new PlatformCompat(11);
        // An anonymous State subclass is not one of the known kinds, and after it a move to idle
        // throws.
        odd.updateState(new State(0) { });
        assertThrows(UnexpectedStateException.class, () -> odd.updateState(idle));
    }

    @Test
    public void hoverOpensTheItemsSubmenu200MsLater() {
        CascadingPopup popup = new CascadingPopup(new Handler(Looper.getMainLooper()));
        MenuModel first = new MenuModel();
        MenuModel second = new MenuModel();
        // The order in infos matters: second follows first, so hovering in first closes second.
        popup.infos.add(new MenuInfo(first));
        popup.infos.add(new MenuInfo(second));
        MenuItemModel item = new MenuItemModel();
        item.enabled = true;
        item.submenu = new MenuModel();
        PlatformCompat compat = new PlatformCompat(popup);
        compat.scheduleTask(first, item);
        // Nothing has run at 199 ms; the next millisecond fires the task.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(199));
        assertFalse(second.closed || item.submenu.open);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(second.closed && item.submenu.open);
        MenuItemModel other = new MenuItemModel();
        other.enabled = true;
        other.submenu = new MenuModel();
        compat.scheduleTask(first, other);
        // Cancelling for first drops the pending open for other, so its submenu is still closed
        // 200 ms later.
        compat.cancelScheduled(first, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // For a menu that is not in infos, no submenu is opened.
        compat.scheduleTask(new MenuModel(), other);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // A disabled item is skipped. Its submenu is reset to closed so that a reopening would
        // show up.
        item.enabled = false;
        item.submenu.open = false;
        compat.scheduleTask(second, item);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(other.submenu.open || item.submenu.open);
    }
}
