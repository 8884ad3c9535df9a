package work;

import support.Carrier;

public class WorkEntry {
    public Runnable action;
    // Its payload is the owner's WorkState.
    public Carrier owner;
    public Object id;

    public Object key() {
        // The key is the id itself, so entries with equal ids share a key.
        return id;
    }
}
