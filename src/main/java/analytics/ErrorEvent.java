/*
 * Carries one error to analytics listeners; when the listener set invokes it, kind picks the video
 * codec or the audio sink callback.
 */
package analytics;

import util.ListenerSet;

/**
 * An error: kind 0 a video codec error, 1 an audio sink error.
 */
public final class ErrorEvent implements ListenerSet.Event {
    public final AnalyticsEventTime eventTime;
    public final Exception error;
    public final int kind;

    public ErrorEvent(AnalyticsEventTime eventTime, Exception error, int kind) {
        this.eventTime = eventTime;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public void invoke(Object listener) {
        // Any kind other than 0, not only 1, goes to onAudioSinkError, and the listener must be an
        // AnalyticsListener or the cast throws.
        if (kind == 0) {
            ((AnalyticsListener) listener).onVideoCodecError(eventTime, error);
        } else {
            ((AnalyticsListener) listener).onAudioSinkError(eventTime, error);
        }
    }
}
