package playback;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map that drops its eldest entry once it holds more than maxSize.
 */
public class SizedCache extends LinkedHashMap<Object, Object> {
    public final int maxSize;

    public SizedCache(int capacity, int maxSize) {
        super(capacity);
        this.maxSize = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<Object, Object> eldest) {
        // Checked after each insert, in insertion order: with maxSize 2, a third put drops the
        // first entry.
        return size() > maxSize;
    }
}
