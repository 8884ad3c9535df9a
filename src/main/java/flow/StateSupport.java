package flow;

import symbols.Marker;

public final class StateSupport {
    public static final Marker NONE = new Marker("NONE");

    private StateSupport() {
    }
}
