/*
 * Stamps events with milliseconds since boot from SystemClock.elapsedRealtime and hands each
 * event, with its flag, to the shared listener set.
 */
package analytics;

import android.os.SystemClock;

import util.ListenerSet;

public class AnalyticsCollector {
    public final ListenerSet listeners = new ListenerSet();

    public AnalyticsEventTime currentEventTime() {
        return new AnalyticsEventTime(SystemClock.elapsedRealtime());
    }

    public void sendEvent(AnalyticsEventTime eventTime, int eventFlag, ListenerSet.Event event) {
        listeners.sendEvent(eventFlag, event);
    }
}
