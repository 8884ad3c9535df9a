package util;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listeners of one kind; an event is handed to each of them in the order they were added.
 */
public class ListenerSet {
    public interface Event {
        void invoke(Object listener);
    }

    /**
     * Copy-on-write, so a listener added during sendEvent is not reached by that pass.
     */
    private final CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<>();

    public void add(Object listener) {
        listeners.add(listener);
    }

    public void sendEvent(int eventFlag, Event event) {
        for (Object listener : listeners) {
            event.invoke(listener);
        }
    }
}
