/*
 * Holds the event dispatcher of an audio renderer, set after construction.
 */
package audio;

import support.EventDispatcher;

public class CodecAudioRenderer {
    public EventDispatcher eventDispatcher;
}
