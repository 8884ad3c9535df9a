/*
 * Player state that posted tasks read and change: pending acknowledgement counts, the current
 * playback info, masking window values, per-source timeline snapshots, the video size, analytics
 * and listeners. updatePlaybackInfo stores the new state. When a position discontinuity is
 * flagged, it also sends event 11 to every listener with the reason and the window start position.
 */
package player;

import analytics.AnalyticsCollector;

import java.util.ArrayList;
import java.util.List;

import media.TimelinePeriod;
import media.VideoDimensions;

import util.ListenerSet;

public class PlayerImpl {
    public int pendingOperationAcks;
    public int pendingDiscontinuityReason;
    public boolean pendingDiscontinuity;
    public PlaybackState playbackInfo;
    public int maskingWindowIndex;
    public long maskingWindowPositionMs;
    public final List mediaSourceHolderSnapshots = new ArrayList();
    public final TimelinePeriod period = new TimelinePeriod();
    public final AnalyticsCollector analyticsCollector = new AnalyticsCollector();
    public VideoDimensions videoSize;
    public final ListenerSet listeners = new ListenerSet();

    public void updatePlaybackInfo(PlaybackState info, int timelineChangeReason, boolean positionDiscontinuity, int discontinuityReason, long discontinuityWindowStartPositionUs, int seekWindowIndex, boolean repeatCurrentMediaItem) {
        playbackInfo = info;
        if (positionDiscontinuity) {
            // The event payload is a long array, so the int reason is widened here and cast back
            // to int when the event is delivered.
            listeners.sendEvent(11, new ListenerEvent(11, new long[] {discontinuityReason, discontinuityWindowStartPositionUs}));
        }
    }
}
