/*
 * A list of cues with the start and end times between which they apply, fixed at construction.
 */
package cues;

import collect.ReadOnlyList;

public class TimedCues {
    public final ReadOnlyList cues;
    public final long startTimeUs;
    public final long endTimeUs;

    public TimedCues(ReadOnlyList cues, long startTimeUs, long endTimeUs) {
        this.cues = cues;
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
    }
}
