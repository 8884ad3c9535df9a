package recording;

import app.tasks.DispatchRunnable;

import audio.AudioCapture;
import audio.RecordConfig;
import audio.RecordState;

import encoding.AudioEncoder;
import encoding.EncoderFactory;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Records on a thread of its own until stopped; the loop itself is DispatchRunnable kind 16.
 */
public class RecordingThread {
    public final RecordingListener listener;
    public final RecordConfig config;
    public AudioCapture capture;
    public AudioEncoder encoder;
    public final AtomicBoolean paused = new AtomicBoolean(false);
    public final Semaphore resumeSignal = new Semaphore(0);
    /**
     * Written by start and stop and read by the worker thread, hence volatile.
     */
    private volatile boolean running;
    private Thread worker;

    public RecordingThread(RecordConfig config, RecordingListener listener) {
        this.config = config;
        this.listener = listener;
    }

    public EncoderFactory encoderFactory() {
        return new EncoderFactory();
    }

    public boolean isRunning() {
        return running;
    }

    // Returns once recording runs or its setup has failed.
    public void start() throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        // Set before the thread starts, so the worker sees true from its first check.
        running = true;
        worker = new Thread(new DispatchRunnable(this, latch, 16), "RecordingThread");
        worker.start();
        // If the worker never counts the latch down, start never returns.
        latch.await();
    }

    public void pause() {
        // A permit left from an earlier resume must not end this pause.
        resumeSignal.drainPermits();
        paused.set(true);
    }

    public void resume() {
        // Cleared before the release, so the woken loop already sees it unpaused.
        paused.set(false);
        resumeSignal.release();
    }

    // Ends the loop, waking it when paused, and waits for the thread to finish.
    public void stop() throws InterruptedException {
        running = false;
        resumeSignal.release();
        // Needs start to have run first, since worker is null until then.
        worker.join();
    }

    public void notifyStarted() {
        ((RecordingEvents) listener).stateStream.onStateChanged(RecordState.RECORD);
    }

    public void release() {
        // Either may still be null; only the ones that are set get released.
        if (capture != null) {
            capture.release();
        }
        if (encoder != null) {
            encoder.stop();
        }
        ((RecordingEvents) listener).stateStream.onStateChanged(RecordState.STOP);
    }
}
