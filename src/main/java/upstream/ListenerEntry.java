/*
 * Wraps an event callback with a flag that records whether it has been released.
 */
package upstream;

import listeners.EventCallback;

public class ListenerEntry {
    public EventCallback listener;
    public boolean released;
}
