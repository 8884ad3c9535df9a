/*
 * Reports a stream's duration and whether positions inside it can be sought.
 */
package extractor;

public interface SeekMapping {
    long getDurationUs();

    boolean isSeekable();
}
