/*
 * Shared empty execution context: adding a context returns that context unchanged, folding returns
 * the initial value, lookups find nothing and removing a key returns this instance.
 */
package app.coroutines.context;

import java.io.Serializable;

import functions.BinaryFunction;

public final class EmptyExecutionContext implements ExecutionContext, Serializable {

    public static final EmptyExecutionContext EMPTY = new EmptyExecutionContext();

    @Override
    public final ExecutionContext plus(ExecutionContext context) {
        ContextSupport.checkNotNull(context, "context");
        return context;
    }

    @Override
    public final Object fold(Object initial, BinaryFunction operation) {
        ContextSupport.checkNotNull(operation, "operation");
        return initial;
    }

    /**
     * Arguments are null-checked even though the result does not depend on them, so misuse fails
     * here rather than later.
     */
    @Override
    public final ContextElement get(ContextKey key) {
        ContextSupport.checkNotNull(key, "key");
        return null;
    }

    @Override
    public final ExecutionContext minusKey(ContextKey key) {
        ContextSupport.checkNotNull(key, "key");
        return this;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }
}
