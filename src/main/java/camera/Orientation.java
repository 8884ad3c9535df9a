/*
 * Four orientations; MessageCodec would send each as its ordinal, 0 to 3.
 */
package camera;

public enum Orientation {
    PORTRAIT_UP,
    PORTRAIT_DOWN,
    LANDSCAPE_LEFT,
    LANDSCAPE_RIGHT
}
