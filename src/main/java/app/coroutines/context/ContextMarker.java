/*
 * Context element type with a START constant computed as zero.
 */
package app.coroutines.context;

public interface ContextMarker extends ContextElement {
    int START = startValue();

    static int startValue() {
        return 0;
    }
}
