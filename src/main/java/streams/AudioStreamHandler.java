/*
 * Holds an event stream sink for an audio stream.
 */
package streams;

import channels.EventStreamSink;

public class AudioStreamHandler {
    public EventStreamSink sink;
}
