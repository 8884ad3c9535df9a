/*
 * Packs flag fields into one int by bitwise OR, so callers must pass bits that do not overlap.
 */
package capability;

public final class Capabilities {
    private Capabilities() {
    }

    public static int create(int format, int adaptive, int tunneling, int hardware) {
        return format | adaptive | tunneling | hardware;
    }
}
