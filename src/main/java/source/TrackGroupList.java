/*
 * A fixed count of track groups with indexed access. get reads the array directly, so any index
 * outside 0 to length-1 throws ArrayIndexOutOfBoundsException.
 */
package source;

import common.TrackGroupInfo;

public final class TrackGroupList {
    public final int length;
    private final TrackGroupInfo[] groups;

    public TrackGroupList(TrackGroupInfo... groups) {
        this.groups = groups;
        this.length = groups.length;
    }

    public TrackGroupInfo get(int index) {
        return groups[index];
    }
}
