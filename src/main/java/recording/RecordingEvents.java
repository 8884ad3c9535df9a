/*
 * Forwards recording errors to the state stream, which posts them on its handler's thread.
 */
package recording;

import streams.StateStreamHandler;

public class RecordingEvents implements RecordingListener {
    public StateStreamHandler stateStream;

    public void onError(Exception error) {
        stateStream.onError(error);
    }
}
