/*
 * Bundles a new playback state with the number of operations it acknowledges and its discontinuity
 * details.
 */
package player;

public class PlaybackInfoUpdate {
    public PlaybackState playbackInfo;
    public int operationAcks;
    public boolean hasPositionDiscontinuity;
    public int discontinuityReason;
}
