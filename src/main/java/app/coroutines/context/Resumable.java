/*
 * Resumable with a result, exposing the execution context it runs in.
 */
package app.coroutines.context;

public interface Resumable {
    ExecutionContext getContext();
    void resume(Object result);
}
