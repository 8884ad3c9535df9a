/*
 * Accepts a list handed over by a forwarding or dispatching task.
 */
package results;

import java.util.List;

public interface ListReceiver {
    void deliver(List list);
}
