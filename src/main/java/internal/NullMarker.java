/*
 * A single shared marker that stands in for null where null cannot be stored, as in StateHolder.
 */
package internal;

import symbols.Marker;

public final class NullMarker {
    public static final Marker NULL = new Marker("NULL");

    private NullMarker() {
    }
}
