/*
 * An interface with no methods of its own.
 */
package support;

public interface ReaderSource {
}
