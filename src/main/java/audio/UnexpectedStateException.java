/*
 * A separate IllegalStateException type, so callers can catch it apart.
 */
package audio;

public class UnexpectedStateException extends IllegalStateException {
}
