package replies;

/**
 * Takes the outcome of a call on a channel; kind 10, for the event APIs, wants no answer.
 */
public class ResultHandler {
    public final int kind;

    public ResultHandler(int kind) {
        this.kind = kind;
    }

    /**
     * Does nothing by default; subclasses take the outcome.
     */
    public void invoke(Object outcome) {
    }
}
