/*
 * Run on the dispatcher's side for one audio event. For kind 1 it stamps the current time and
 * sends the error to the player's analytics listeners as an audio sink error; other kinds do
 * nothing.
 */
package audio;

import analytics.AnalyticsCollector;
import analytics.AnalyticsEventTime;
import analytics.ErrorEvent;

import player.PlayerComponentListener;

import support.EventDispatcher;

/**
 * Tells a dispatcher's listener of an audio event; kind 1 is an audio sink error.
 */
public final class AudioEventRunnable implements Runnable {
    public final EventDispatcher dispatcher;
    public final Exception error;
    public final int kind;

    public AudioEventRunnable(EventDispatcher dispatcher, Exception error, int kind) {
        this.dispatcher = dispatcher;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            // The dispatcher's listener must be a PlayerComponentListener; the cast throws
            // otherwise.
            AnalyticsCollector collector = ((PlayerComponentListener) dispatcher.listener).player.analyticsCollector;
            AnalyticsEventTime eventTime = collector.currentEventTime();
            // 1014 is the flag handed to the listener set; ErrorEvent kind 1 makes listeners get
            // onAudioSinkError.
            collector.sendEvent(eventTime, 1014, new ErrorEvent(eventTime, error, 1));
        }
    }
}
