/*
 * Holds sets of running and waiting tasks and a map by id; update only runs the item's onChanged
 * callback, on the caller's thread.
 */
package media;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import work.WorkItem;

public class TaskRegistry {
    public final Set runningTasks = new HashSet();
    public final Set waitingTasks = new HashSet();
    public final Map tasksById = new HashMap();

    public void update(WorkItem item) {
        item.onChanged.run();
    }
}
