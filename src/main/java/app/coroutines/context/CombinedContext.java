/*
 * Stores a context of two or more elements as a chain that grows to the right, each node pointing
 * at the older context on its left. get checks the newest element first and then the left side.
 * minusKey rebuilds only the nodes above the removed element and returns the same node when the
 * key is absent. plus delegates to ContextSupport. fold visits elements oldest first, and equality
 * ignores order: the sizes must match and each element must be found by its key in the other
 * context.
 */
package app.coroutines.context;

import functions.BinaryFunction;

/**
 * A context of two or more elements: the ones on the left and one more.
 */
public final class CombinedContext implements ExecutionContext {
    public final ExecutionContext left;
    public final ContextElement element;

    public CombinedContext(ExecutionContext left, ContextElement element) {
        this.left = left;
        this.element = element;
    }

    @Override
    public ExecutionContext plus(ExecutionContext context) {
        ContextSupport.checkNotNull(context, "context");
        return ContextSupport.plus(this, context);
    }

    @Override
    public Object fold(Object initial, BinaryFunction operation) {
        ContextSupport.checkNotNull(operation, "operation");
        return operation.invoke(left.fold(initial, operation), element);
    }

    @Override
    public ExecutionContext minusKey(ContextKey key) {
        ContextSupport.checkNotNull(key, "key");
        // The key is this node's own element, so the left side alone is what remains.
        if (element.get(key) != null) {
            return left;
        }
        ExecutionContext newLeft = left.minusKey(key);
        // The key was not found below, so this node is kept and callers can spot no change by
        // identity.
        if (newLeft == left) {
            return this;
        }
        // A node needs a left side; if none is left, the lone element is the context itself.
        return newLeft == EmptyExecutionContext.EMPTY ? element : new CombinedContext(newLeft, element);
    }

    @Override
    public ContextElement get(ContextKey key) {
        ContextSupport.checkNotNull(key, "key");
        ContextElement found = element.get(key);
        return found != null ? found : left.get(key);
    }

    private int size() {
        // Counts elements: for a chain of three the fold goes 0, 1, 2, 3.
        return (int) fold(0, (count, added) -> (int) count + 1);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof CombinedContext)) {
            return false;
        }
        CombinedContext that = (CombinedContext) other;
        return size() == that.size() && (boolean) fold(true, (same, added) -> (boolean) same && added.equals(that.get(((ContextElement) added).getKey())));
    }

    @Override
    public int hashCode() {
        // A sum does not depend on order, which matches equals, since equals ignores order as
        // well.
        return left.hashCode() + element.hashCode();
    }
}
