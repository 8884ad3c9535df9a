package player;

import media.MediaTimeline;

/**
 * The playlist's timeline: one child timeline per source holder, holding all their periods.
 */
public class PlaylistSnapshot extends MediaTimeline {
    public final MediaTimeline[] timelines;

    public PlaylistSnapshot(MediaTimeline... timelines) {
        this.timelines = timelines;
        for (MediaTimeline timeline : timelines) {
            // A uid repeated in a later child replaces the earlier child's entry.
            periods.putAll(timeline.periods);
        }
    }
}
