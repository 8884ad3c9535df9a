/*
 * Holds the timeline last assigned to one media source holder.
 */
package player;

import media.MediaTimeline;

public class SourceHolderSnapshot {
    public MediaTimeline timeline;
}
