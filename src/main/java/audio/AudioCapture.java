/*
 * Records 16-bit PCM from the microphone. Each read fills one reused buffer of the smallest size
 * the platform allows for these settings and hands back a copy of what was read.
 */
package audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaFormat;
import android.media.MediaRecorder;

import java.util.Arrays;

/**
 * 16-bit PCM from the microphone at the config's rate and channels.
 */
public class AudioCapture {
    public final AudioRecord audioRecord;
    private final byte[] buffer;

    public AudioCapture(RecordConfig config, MediaFormat format) {
        // Any channel count other than 1 is recorded as stereo.
        int channelConfig = config.numChannels == 1 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO;
        int bufferSize = AudioRecord.getMinBufferSize(config.sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        buffer = new byte[bufferSize];
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, config.sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
    }

    public byte[] read() {
        int read = audioRecord.read(buffer, 0, buffer.length);
        // A negative read is an error code; clamping to zero gives an empty array, and copying
        // keeps the reused buffer from being changed under the caller.
        return Arrays.copyOf(buffer, Math.max(read, 0));
    }

    public void release() {
        // Recording is stopped before the recorder's resources are released.
        audioRecord.stop();
        audioRecord.release();
    }
}
