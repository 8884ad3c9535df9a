package media;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A timeline of periods: each period's uid and its position in its window, in microseconds.
 */
public class MediaTimeline {
    /**
     * Insertion order is kept, so periods iterate in the order they were added.
     */
    public final Map<Object, Long> periods = new LinkedHashMap<>();

    public boolean isEmpty() {
        return periods.isEmpty();
    }

    public TimelinePeriod getPeriodByUid(Object uid, TimelinePeriod out) {
        // The uid must be present; an unknown one gives null, and unboxing it throws
        // NullPointerException.
        out.positionInWindowUs = periods.get(uid);
        return out;
    }
}
