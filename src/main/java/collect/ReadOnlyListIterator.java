package collect;

public class ReadOnlyListIterator {
}
