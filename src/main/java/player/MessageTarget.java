/*
 * Handles one typed message payload and may fail with PlaybackError.
 */
package player;

public interface MessageTarget {
    void handleMessage(int type, Object payload) throws PlaybackError;
}
