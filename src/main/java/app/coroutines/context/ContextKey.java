/*
 * Identifies an element; lookups and removals compare keys with equals.
 */
package app.coroutines.context;

public interface ContextKey {
}
