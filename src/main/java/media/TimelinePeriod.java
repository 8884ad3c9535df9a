/*
 * Filled in by MediaTimeline.getPeriodByUid with a period's position in its window.
 */
package media;

public class TimelinePeriod {
    public long positionInWindowUs;
}
