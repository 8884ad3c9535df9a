/*
 * A single context element that reports the key it is filed under.
 */
package app.coroutines.context;

public interface ContextElement extends ExecutionContext {
    ContextKey getKey();
}
