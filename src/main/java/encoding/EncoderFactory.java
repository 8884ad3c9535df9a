/*
 * Pairs a raw-audio encoder with a format whose MIME type is audio/raw and whose sample rate and
 * channel count come from the config.
 */
package encoding;

import android.media.MediaFormat;

import audio.RecordConfig;

import recording.RecordingThread;

import tuples.ValuePair;

public class EncoderFactory {
    public ValuePair create(RecordConfig config, RecordingThread thread) {
        return new ValuePair(new AudioEncoder(config), MediaFormat.createAudioFormat("audio/raw", config.sampleRate, config.numChannels));
    }
}
