/*
 * A state whose rank the caller chooses.
 */
package state;

public class ProgressState extends State {
    public ProgressState(int rank) {
        super(rank);
    }
}
