/*
 * An interface with no methods of its own; PlayerComponentListener implements it.
 */
package video;

public interface VideoEventListener {
}
