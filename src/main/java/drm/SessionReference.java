package drm;

/**
 * Links a session to its manager and dispatcher, with a released flag.
 */
public class SessionReference {
    public DrmSessionManagerImpl manager;
    public boolean isReleased;
    public DrmSession session;
    public Object eventDispatcher;
}
