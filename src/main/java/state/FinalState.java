package state;

/**
 * Ranks above every progress state, so that progress always gives way to it.
 */
public class FinalState extends State {
    public FinalState() {
        // No int rank exceeds this, so progress never outranks it.
        super(Integer.MAX_VALUE);
    }
}
