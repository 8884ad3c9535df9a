/*
 * Declares no fields or methods.
 */
package media;

public class VideoDimensions {
}
