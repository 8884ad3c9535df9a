/*
 * Two null checks: one for named parameters using ContextSupport's message, one throwing a bare
 * NullPointerException.
 */
package app.coroutines.context;

public final class NullChecks {
    private NullChecks() {
    }

    public static void checkNotNullParameter(Object value, String name) {
        ContextSupport.checkNotNull(value, name);
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }
}
