/*
 * Base for a context element that is also a one-entry execution context: it stores its key and
 * hands combining, lookup and key removal to ContextSupport.
 */
package app.coroutines.context;

import functions.BinaryFunction;

public abstract class AbstractContextElement implements ContextElement {
    public final ContextKey key;

    public AbstractContextElement(ContextKey key) {
        this.key = key;
    }

    @Override
    public final ExecutionContext plus(ExecutionContext context) {
        ContextSupport.checkNotNull(context, "context");
        return ContextSupport.plus(this, context);
    }

    @Override
    public final ContextKey getKey() {
        return key;
    }

    /**
     * A single element folds by applying the operation once, to the initial value and this
     * element.
     */
    @Override
    public final Object fold(Object initial, BinaryFunction operation) {
        ContextSupport.checkNotNull(operation, "operation");
        return operation.invoke(initial, this);
    }

    @Override
    public ExecutionContext minusKey(ContextKey key) {
        return ContextSupport.minusKey(this, key);
    }

    @Override
    public ContextElement get(ContextKey key) {
        return ContextSupport.get(this, key);
    }
}
