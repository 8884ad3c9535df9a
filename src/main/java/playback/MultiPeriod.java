/*
 * A period built from several stream wrappers, with their track groups and callback.
 */
package playback;

import source.TrackGroupList;

public class MultiPeriod {
    public int pendingCount;
    public StreamWrapper[] wrappers;
    public TrackGroupList trackGroups;
    public PeriodCallback callback;
}
