package app.coroutines.context;

/**
 * Merging, lookup and removal shared by the context elements, and the null checks they use.
 */
public final class ContextSupport {
    private ContextSupport() {
    }

    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    /**
     * Null-safe: two nulls are equal, and null never equals a value.
     */
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static ExecutionContext plus(ExecutionContext left, ExecutionContext context) {
        // Adding EMPTY returns the same instance, with no new context built.
        if (context == EmptyExecutionContext.EMPTY) {
            return left;
        }
        // The right side's elements are added one by one, each replacing any with its key.
        return (ExecutionContext) context.fold(left, (accumulated, added) -> {
            ContextElement next = (ContextElement) added;
            ExecutionContext rest = ((ExecutionContext) accumulated).minusKey(next.getKey());
            // When nothing else remains, the element stands alone rather than paired with EMPTY.
            return rest == EmptyExecutionContext.EMPTY ? next : new CombinedContext(rest, next);
        });
    }

    public static ExecutionContext minusKey(ContextElement element, ContextKey key) {
        // Its own key leaves EMPTY; any other key leaves the element unchanged.
        return areEqual(element.getKey(), key) ? EmptyExecutionContext.EMPTY : element;
    }

    public static ContextElement get(ContextElement element, ContextKey key) {
        return areEqual(element.getKey(), key) ? element : null;
    }
}
