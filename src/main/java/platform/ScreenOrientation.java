/*
 * The same four values in the same order as camera's Orientation, so ordinals match.
 */
package platform;

public enum ScreenOrientation {
    PORTRAIT_UP,
    PORTRAIT_DOWN,
    LANDSCAPE_LEFT,
    LANDSCAPE_RIGHT
}
