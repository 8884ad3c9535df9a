/*
 * Drives a started AAC decoder through PlatformCompat under a Robolectric shadow that also records
 * the crypto info and the parameter keys it receives. A plain buffer round-trips through the
 * shadow codec, so its size and timestamp are read back from the output side. Secure buffers and
 * parameters are checked through the shadow's static fields instead.
 */
package compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;

import decoder.CryptoData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaCodec;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CodecInputTest.RecordingCodec.class)
public class CodecInputTest {
    // Robolectric's codec, which also keeps what secure buffers and parameters reach it.
    @Implements(MediaCodec.class)
    public static class RecordingCodec extends ShadowMediaCodec {
        /**
         * Static so the test can read what the shadow instance saw; each call overwrites the last
         * value.
         */
        static MediaCodec.CryptoInfo cryptoInfo;
        static String[] parameterKeys;

        @Implementation
        protected void native_queueSecureInputBuffer(int index, int offset, MediaCodec.CryptoInfo info, long presentationTimeUs, int flags) {
            cryptoInfo = info;
        }

        @Implementation
        protected void setParameters(String[] keys, Object[] values) {
            parameterKeys = keys;
        }
    }

    @Test
    public void queuesBuffersAndParametersToAStartedCodec() throws Exception {
        MediaCodec codec = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
        codec.configure(MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 1), null, null, 0);
        codec.start();
        PlatformCompat input = new PlatformCompat(codec);
        int index = codec.dequeueInputBuffer(0);
        codec.getInputBuffer(index).put(new byte[] {1, 2, 3});
        // The second argument comes back as output size 3, and the fourth comes back as timestamp
        // 1234.
        input.queueInputBuffer(index, 3, 0, 1234);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        // The first dequeue only reports the output format; the second fills info with the echoed
        // buffer.
        assertEquals(MediaCodec.INFO_OUTPUT_FORMAT_CHANGED, codec.dequeueOutputBuffer(info, 0));
        codec.dequeueOutputBuffer(info, 0);
        assertEquals(1234, info.presentationTimeUs);
        assertEquals(3, info.size);
        Bundle parameters = new Bundle();
        parameters.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
        // A one-entry bundle reaches the codec as a key array whose first key is the sync frame
        // request.
        input.setParameters(parameters);
        assertEquals(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, RecordingCodec.parameterKeys[0]);
        CryptoData cryptoData = new CryptoData();
        cryptoData.cryptoInfo = new MediaCodec.CryptoInfo();
        input.queueSecureInputBuffer(codec.dequeueInputBuffer(0), cryptoData, 0, 0);
        assertSame(cryptoData.cryptoInfo, RecordingCodec.cryptoInfo);
    }
}
