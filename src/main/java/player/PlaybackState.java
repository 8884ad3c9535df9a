/*
 * A snapshot of playback: the timeline, the current period id, the position, and the position
 * where a discontinuity starts.
 */
package player;

import media.MediaTimeline;

import source.PeriodId;

public class PlaybackState {
    public MediaTimeline timeline;
    public PeriodId periodId;
    public long positionUs;
    public long discontinuityStartPositionUs;
}
