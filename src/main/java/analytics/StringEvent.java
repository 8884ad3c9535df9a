/*
 * Carries one decoder release to analytics listeners; when the listener set invokes it, kind picks
 * the audio or the video callback.
 */
package analytics;

import util.ListenerSet;

/**
 * A decoder released: kind 0 audio, 1 video.
 */
public final class StringEvent implements ListenerSet.Event {
    public final AnalyticsEventTime eventTime;
    public final String value;
    public final int kind;

    public StringEvent(AnalyticsEventTime eventTime, String value, int kind) {
        this.eventTime = eventTime;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void invoke(Object listener) {
        // Any kind other than 0, not only 1, counts as a video release, and value is handed on as
        // the decoder name.
        if (kind == 0) {
            ((AnalyticsListener) listener).onAudioDecoderReleased(eventTime, value);
        } else {
            ((AnalyticsListener) listener).onVideoDecoderReleased(eventTime, value);
        }
    }
}
