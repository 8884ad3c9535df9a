/*
 * Holds the receiver that a forwarded list result is handed to.
 */
package results;

public class ResultForwarder {
    public ListReceiver receiver;
}
