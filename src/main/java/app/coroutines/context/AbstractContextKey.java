/*
 * Base for context keys derived from another key; topKey collapses a chain of such keys to its
 * first key that is not an AbstractContextKey.
 */
package app.coroutines.context;

import functions.UnaryFunction;
import keyfactory.KeyFactory;

public abstract class AbstractContextKey implements ContextKey {
    public final ContextKey topKey;

    public final UnaryFunction keyFactory;

    public AbstractContextKey(ContextKey baseKey, KeyFactory keyFactory) {
        ContextSupport.checkNotNull(baseKey, "baseKey");
        this.keyFactory = keyFactory;

        this.topKey = baseKey instanceof AbstractContextKey
                ? ((AbstractContextKey) baseKey).topKey
                : baseKey;
    }
}
