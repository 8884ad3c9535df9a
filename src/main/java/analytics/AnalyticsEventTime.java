/*
 * The moment an analytics event was stamped, kept in milliseconds.
 */
package analytics;

public class AnalyticsEventTime {
    public final long realtimeMs;

    public AnalyticsEventTime(long realtimeMs) {
        this.realtimeMs = realtimeMs;
    }
}
