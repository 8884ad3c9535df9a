/*
 * Creates sessions on request and keeps each one it creates in its sessions list.
 */
package drm;

import android.os.Looper;

import common.FormatInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DrmSessionManagerImpl {
    public int prepareCallsCount;
    public Looper playbackLooper;
    public final Set preacquiredSessionReferences = new HashSet();
    public final List<DrmSession> sessions = new ArrayList<>();

    public DrmSession acquireSession(Looper playbackLooper, Object eventDispatcher, FormatInfo format, boolean shouldReleasePreacquiredSessionsBeforeRetrying) {
        // Each call makes and records a new session, even for a format already asked for, and
        // nothing here ever removes a session from the list.
        DrmSession session = new DrmSession(format, playbackLooper);
        sessions.add(session);
        return session;
    }
}
