/*
 * Runs RecordingThread against a Robolectric AudioRecord whose source fills every read with 7 and
 * takes a millisecond. The audio goes to a temp PCM file at 16000 Hz mono. State changes pass
 * through a StateStreamHandler that posts on the main looper, so finish() idles that looper before
 * the collected events are compared. The tests cover a plain run, pause and resume, a file that
 * cannot be opened, and audio dispatch with and without a sink.
 */
package recording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;

import app.tasks.DispatchRunnable;

import audio.RecordConfig;

import channels.EventStreamSink;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import streams.AudioStreamHandler;
import streams.StateStreamHandler;

@RunWith(RobolectricTestRunner.class)
public class RecordingTest {
    /**
     * Holds events in arrival order: success payloads as they come, errors by their code string
     * only.
     */
    final List<Object> heard = new ArrayList<>();
    final EventStreamSink sink = new EventStreamSink() {
        public void success(Object event) {
            heard.add(event);
        }

        public void error(String code, String message, Object details) {
            heard.add(code);
        }
    };
    final RecordConfig config = new RecordConfig();
    final RecordingThread recorder;

    public RecordingTest() throws Exception {
        // The microphone hears 7s, a buffer a millisecond.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                Arrays.fill(data, offset, offset + size, (byte) 7);
                try {
                    // Pacing each read makes the file grow over time, so a pause shows up as a
                    // size that stops changing. An interrupted read reports zero bytes.
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    return 0;
                }
                return size;
            }
        });
        // The temp file already exists as a regular file, and the error test depends on that.
        config.path = File.createTempFile("record", ".pcm").getPath();
        config.sampleRate = 16000;
        config.numChannels = 1;
        RecordingEvents events = new RecordingEvents();
        events.stateStream = new StateStreamHandler(new Handler(Looper.getMainLooper()));
        events.stateStream.sink = sink;
        recorder = new RecordingThread(config, events);
    }

    long recorded() {
        return new File(config.path).length();
    }

    /**
     * Stops recording, runs the state events the main looper still holds, then checks that the
     * AudioRecord was released to STATE_UNINITIALIZED.
     */
    void finish() throws InterruptedException {
        recorder.stop();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AudioRecord.STATE_UNINITIALIZED, recorder.capture.audioRecord.getState());
    }

    @Test
    public void recordsUntilStopped() throws Exception {
        recorder.start();
        // Allows roughly 50 one-millisecond reads.
        Thread.sleep(50);
        finish();
        byte[] bytes = Files.readAllBytes(new File(config.path).toPath());
        assertTrue(bytes.length > 0 && bytes[0] == 7 && bytes[bytes.length - 1] == 7);
        // Over start and stop, the state stream sent exactly 1 and then 2.
        assertEquals(List.of(1, 2), heard);
    }

    @Test
    public void pausesAndResumes() throws Exception {
        recorder.start();
        recorder.pause();
        // The first wait lets any read in progress reach the file before the size is taken.
        Thread.sleep(30);
        long paused = recorded();
        Thread.sleep(30);
        assertEquals(paused, recorded());
        recorder.resume();
        Thread.sleep(30);
        assertTrue(recorded() > paused);
        recorder.pause();
        Thread.sleep(30);
        finish();
        // Start, two pauses, a resume and stop together produce exactly these four state events.
        assertEquals(List.of(1, 0, 0, 2), heard);
    }

    @Test
    public void sendsAnErrorWhenTheFileCannotBeOpened() throws Exception {
        // The parent of this path is the temp file, not a folder, so the file cannot be opened.
        // The sink gets error code "-1" and still gets the closing 2.
        config.path = config.path + "/missing.pcm";
        recorder.start();
        finish();
        assertEquals(List.of("-1", 2), heard);
    }

    @Test
    public void sendsAudioOnlyToASink() {
        AudioStreamHandler stream = new AudioStreamHandler();
        byte[] buffer = {1};
        // With no sink set, the buffer is dropped without a failure.
        new DispatchRunnable(stream, buffer, 17).run();
        stream.sink = sink;
        new DispatchRunnable(stream, buffer, 17).run();
        // Arrays compare by identity, so this passes only if the same buffer object reached the
        // sink.
        assertEquals(List.of(buffer), heard);
    }
}
