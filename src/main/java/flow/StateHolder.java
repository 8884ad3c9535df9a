package flow;

import internal.NullMarker;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A value that changes only by compare-and-set; null is stored as the NULL marker.
 */
public class StateHolder implements MutableState {
    private final AtomicReference<Object> value;

    public StateHolder(Object initial) {
        value = new AtomicReference<>(initial == null ? NullMarker.NULL : initial);
    }

    public Object getValue() {
        Object current = value.get();
        return current == NullMarker.NULL ? null : current;
    }

    /**
     * Pass values in stored form: NullMarker.NULL, not null, for an empty state.
     */
    public boolean compareAndSet(Object expect, Object update) {
        // Non-null as long as null is never stored, since the constructor puts the marker in its
        // place.
        Object current = value.get();
        // Compared by equals, so the swap itself checks that no other writer came between.
        return current.equals(expect) && value.compareAndSet(current, update);
    }
}
