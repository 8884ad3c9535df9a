package player;

public class QueuedMessage {
    public MessageTarget target;
    public int type;
    public Object payload;
    public boolean isDelivered;
    public boolean isProcessed;

    // Records the outcome and wakes whoever waits for the message to be processed.
    public synchronized void markAsProcessed(boolean delivered) {
        // Once delivered, a message stays delivered; a later call with false does not clear it.
        isDelivered |= delivered;
        isProcessed = true;
        notifyAll();
    }
}
