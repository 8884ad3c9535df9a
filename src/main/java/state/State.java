/*
 * Base class for states, each fixed to an integer rank when it is constructed.
 */
package state;

public abstract class State {
    public final int rank;

    protected State(int rank) {
        this.rank = rank;
    }
}
