package manifest;

import java.util.ArrayList;
import java.util.List;

/**
 * A streaming manifest: its versions, time scale, duration, liveness and streams.
 */
public class Manifest {
    public int majorVersion;
    public int minorVersion;
    /**
     * Ticks per second; the parser uses 10,000,000 when the attribute is absent.
     */
    public long timeScale;
    /**
     * Counted in timeScale ticks.
     */
    public long duration;
    public boolean isLive;
    public final List<StreamElement> streams = new ArrayList<>();

    public static class StreamElement {
        public String type;
        public String name;
        public int chunkCount;
    }
}
