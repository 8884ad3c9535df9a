/*
 * A state of rank 0, the same rank as InitialState.
 */
package state;

public class IdleState extends State {
    public IdleState() {
        super(0);
    }
}
