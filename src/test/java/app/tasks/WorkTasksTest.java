/*
 * Runs dispatch tasks directly on work items and on a task registry, then checks both their effect
 * and the order of change notices. Every item logs its notices into one shared list, so assertions
 * on that list also check call order.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import media.TaskRegistry;

import org.junit.Test;

import support.Carrier;

import work.WorkEntry;
import work.WorkItem;
import work.WorkState;

public class WorkTasksTest {
    final List<Object> heard = new ArrayList<>();

    /**
     * Builds an item whose notice logs its name plus its current entry's id. With null the item
     * has no current entry; otherwise the entry's owner carries a state holding the given active
     * flag.
     */
    WorkItem item(String name, Boolean active) {
        WorkItem item = new WorkItem();
        item.onChanged = () -> heard.add(name + (item.current == null ? "" : " " + item.current.id));
        if (active != null) {
            item.current = new WorkEntry();
            item.current.id = name;
            item.current.owner = new Carrier();
            WorkState state = new WorkState();
            state.active = active;
            item.current.owner.payload = state;
        }
        return item;
    }

    @Test
    public void runsTheEntryThenMakesItCurrent() {
        WorkItem item = item("item", null);
        WorkEntry entry = new WorkEntry();
        entry.id = "entry";
        entry.action = () -> heard.add("action");
        // The action runs before the item takes the entry, so its log comes first and the notice
        // already sees id entry.
        new DispatchRunnable(item, entry, 20).run();
        assertSame(entry, item.current);
        assertEquals(List.of("action", "item entry"), heard);
    }

    @Test
    public void startsAWaitingItemAndDropsKeysOfInactiveOwners() {
        TaskRegistry registry = new TaskRegistry();
        WorkItem running = item("running", true);
        registry.runningTasks.add(running);
        for (Object[] row : new Object[][] {{"active", true}, {"inactive", false}}) {
            WorkItem item = item((String) row[0], (Boolean) row[1]);
            registry.waitingTasks.add(item);
            registry.tasksById.put(row[0], item);
            new DispatchRunnable(registry, item, 21).run();
        }
        WorkItem empty = item("empty", null);
        // This item is in neither the waiting set nor the id map, yet starting it still makes it
        // the fourth running item; with no current entry it logs only its name.
        new DispatchRunnable(registry, empty, 21).run();
        assertEquals(Set.of(), registry.waitingTasks);
        assertEquals(4, registry.runningTasks.size());
        // Only the inactive owner's key is removed; the empty item never had a key.
        assertEquals(Set.of("active"), ((Map) registry.tasksById).keySet());
        assertEquals(List.of("active active", "running running", "inactive inactive"), heard.subList(0, 3));
        // Each start updates its item, then every item that was running before it.
        assertEquals(2 + 3 + 4, heard.size());
    }
}
