package state;

public class FinalState extends State {
    public FinalState() {
        super(0);
    }
}
