package collect;

import java.util.AbstractList;

/**
 * A list that cannot be changed through its own methods.
 */
public abstract class ReadOnlyList extends AbstractList<Object> {
}
