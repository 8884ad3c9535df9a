/*
 * Keyed context that can be combined with another, folded over, searched by key and stripped of a
 * key.
 */
package app.coroutines.context;

import functions.BinaryFunction;

public interface ExecutionContext {
    ExecutionContext plus(ExecutionContext context);

    Object fold(Object initial, BinaryFunction operation);

    ExecutionContext minusKey(ContextKey key);

    ContextElement get(ContextKey key);
}
