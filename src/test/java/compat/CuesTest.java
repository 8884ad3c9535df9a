/*
 * Exercises a cue store built by PlatformCompat(26): inserting timed cue lists, asking which cues
 * show at a time, and finding seek and sync boundaries. JUnit builds a fresh instance for each
 * test, so every test starts with an empty store.
 */
package compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import collect.ArrayReadOnlyList;

import cues.TimedCues;

import org.junit.Test;

public class CuesTest {
    /**
     * One above Long.MIN_VALUE (-9223372036854775808). Here it marks an open end time and is what
     * a seek before every cue returns.
     */
    static final long UNSET = -9223372036854775807L;

    final PlatformCompat cues = new PlatformCompat(26);
    final TimedCues first = new TimedCues(new ArrayReadOnlyList("first"), 1000, 2000);
    final TimedCues open = new TimedCues(new ArrayReadOnlyList("open"), 3000, UNSET);
    final TimedCues last = new TimedCues(new ArrayReadOnlyList("last"), 3000, 4000);

    /**
     * Java lets a field initializer such as new PlatformCompat(26) throw a checked exception only
     * when every constructor declares it.
     */
    public CuesTest() throws Exception {
    }

    @Test
    public void answersWhichCuesShowAndWhereToSeek() {
        assertFalse(cues.insertCuePoint(open, 0));
        assertFalse(cues.insertCuePoint(last, 0));
        assertFalse(cues.insertCuePoint(first, 0));
        assertEquals(ArrayReadOnlyList.EMPTY, cues.getCuesAtTime(500));
        assertEquals(first.cues, cues.getCuesAtTime(1500));
        assertEquals(ArrayReadOnlyList.EMPTY, cues.getCuesAtTime(2500));
        // Both open and last start at 3000, but at 3500 the cues of last are returned.
        assertEquals(last.cues, cues.getCuesAtTime(3500));
        assertEquals(ArrayReadOnlyList.EMPTY, cues.getCuesAtTime(5000));
        // A seek goes back to the latest start or end at or before the time. The next sync is the
        // first boundary after the time, or Long.MIN_VALUE when there is none.
        assertEquals(UNSET, cues.getAdjustedSeekPositionUs(500));
        assertEquals(1000, cues.getAdjustedSeekPositionUs(1500));
        assertEquals(2000, cues.getAdjustedSeekPositionUs(2500));
        assertEquals(3000, cues.getAdjustedSeekPositionUs(3000));
        assertEquals(4000, cues.getAdjustedSeekPositionUs(5000));
        assertEquals(1000, cues.getNextSyncTimeUs(500));
        assertEquals(2000, cues.getNextSyncTimeUs(1500));
        assertEquals(3000, cues.getNextSyncTimeUs(2500));
        assertEquals(4000, cues.getNextSyncTimeUs(3500));
        assertEquals(Long.MIN_VALUE, cues.getNextSyncTimeUs(5000));
        cues.removeCuesBefore(2500);
        assertEquals(UNSET, cues.getAdjustedSeekPositionUs(1500));
        assertEquals(3000, cues.getNextSyncTimeUs(1500));
        cues.clear();
        assertEquals(Long.MIN_VALUE, cues.getNextSyncTimeUs(0));
    }

    @Test
    public void insertTellsWhetherTheCueShowsNow() {
        assertTrue(cues.insertCuePoint(open, 3500));
        assertFalse(cues.insertCuePoint(first, 3500));
        // Its span covers 3500, but with an empty cue list the insert still answers false.
        assertFalse(cues.insertCuePoint(new TimedCues(ArrayReadOnlyList.EMPTY, 1000, 5000), 3500));
        assertThrows(IllegalArgumentException.class, () -> cues.insertCuePoint(new TimedCues(ArrayReadOnlyList.EMPTY, UNSET, 0), 0));
    }
}
