/*
 * A fixed list backed by its own copy of an array; EMPTY has no elements.
 */
package collect;

public class ArrayReadOnlyList extends ReadOnlyList {
    public static final ArrayReadOnlyList EMPTY = new ArrayReadOnlyList();

    private final Object[] items;

    public ArrayReadOnlyList(Object... items) {
        // Cloning the array keeps later changes made by the caller out of this list.
        this.items = items.clone();
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
