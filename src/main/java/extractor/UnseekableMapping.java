/*
 * Knows only the duration it is given, and isSeekable always returns false, so no position can be
 * sought.
 */
package extractor;

public class UnseekableMapping implements SeekMapping {
    public final long durationUs;

    public UnseekableMapping(long durationUs) {
        this.durationUs = durationUs;
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

    @Override
    public boolean isSeekable() {
        return false;
    }
}
