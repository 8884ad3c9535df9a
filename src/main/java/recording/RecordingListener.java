/*
 * Declares no methods; RecordingThread casts its listener to RecordingEvents to reach the state
 * stream.
 */
package recording;

public interface RecordingListener {
}
