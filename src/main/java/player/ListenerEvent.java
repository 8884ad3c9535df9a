package player;

import media.VideoDimensions;

import util.ListenerSet;

/**
 * An event for PlayerListener: kind 8 a new video size, kind 11 a position discontinuity whose
 * payload is the reason and the window position.
 */
public final class ListenerEvent implements ListenerSet.Event {
    public final int kind;
    public final Object payload;

    public ListenerEvent(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void invoke(Object listener) {
        PlayerListener playerListener = (PlayerListener) listener;
        if (kind == 8) {
            playerListener.onVideoSizeChanged((VideoDimensions) payload);
        } else {
            long[] discontinuity = (long[]) payload;
            // The reason is stored as a long and narrowed back to int here.
            playerListener.onPositionDiscontinuity((int) discontinuity[0], discontinuity[1]);
        }
    }
}
