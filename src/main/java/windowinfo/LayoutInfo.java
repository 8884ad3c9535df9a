/*
 * Has no members; tests pass instances through layout callbacks.
 */
package windowinfo;

public class LayoutInfo {
}
