/*
 * Declares no methods; only the type itself is used.
 */
package image;

public interface FrameDecoder {
}
