/*
 * An interface with no methods, used only as a type.
 */
package image;

public interface DecoderFactory {
}
