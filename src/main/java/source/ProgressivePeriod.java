/*
 * Holds a progressive stream's seek map, duration, length and live flags, and a listener.
 * maybeFinishPrepare reports durationUs, the seek map's seekability and isLive to the listener. It
 * then sets prepared, so every later call returns early.
 */
package source;

import extractor.SeekMapping;

public class ProgressivePeriod {
    public SeekMapping seekMap;
    public Object icyHeaders;
    public long durationUs;
    public boolean isLengthKnown;
    public boolean isLive;
    public int dataType;
    public boolean prepared;
    public SourceInfoListener listener;

    // Preparation finishes once, when a seek map is known.
    public void maybeFinishPrepare() {
        if (prepared || seekMap == null) {
            return;
        }
        prepared = true;
        listener.onSourceInfoRefreshed(durationUs, seekMap.isSeekable(), isLive);
    }
}
