/*
 * Stores timed cues and answers queries by time: the cues current at a time, seek adjustment, and
 * the next sync time, along with pruning and clearing.
 */
package text;

import collect.ReadOnlyList;

import cues.TimedCues;

public interface CueResolver {
    void clear();

    ReadOnlyList getCuesAtTime(long timeUs);

    long getAdjustedSeekPositionUs(long timeUs);

    long getNextSyncTimeUs(long timeUs);

    void removeCuesBefore(long timeUs);

    boolean insertCuePoint(TimedCues cue, long startPositionUs);
}
