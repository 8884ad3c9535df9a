/*
 * Keeps a stream's track groups together with a prepared flag, which ensurePrepared checks through
 * StateChecks.
 */
package playback;

import checks.StateChecks;

import source.TrackGroupList;

public class StreamWrapper {
    public TrackGroupList trackGroups;
    public boolean prepared;

    public void ensurePrepared() {
        StateChecks.checkState(prepared);
    }
}
