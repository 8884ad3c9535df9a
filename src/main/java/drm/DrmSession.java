/*
 * A session for one format, tied to a playback looper; both are fixed at construction.
 */
package drm;

import android.os.Looper;

import common.FormatInfo;

public class DrmSession {
    public final FormatInfo format;
    public final Looper playbackLooper;

    public DrmSession(FormatInfo format, Looper playbackLooper) {
        this.format = format;
        this.playbackLooper = playbackLooper;
    }
}
