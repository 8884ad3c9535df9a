package select;

/**
 * Says which kind of entry a selection reads: 0 font files, 1 font resources.
 */
public class IndexedSelector {
    /**
     * Only 0 and 1 have a meaning, as listed above.
     */
    public final int index;

    public IndexedSelector(int index) {
        this.index = index;
    }
}
