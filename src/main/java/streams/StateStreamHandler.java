package streams;

import android.os.Handler;

import app.tasks.DispatchRunnable;

import audio.RecordState;

import channels.EventStreamSink;

/**
 * Sends recording states and errors to the sink on the handler's thread.
 */
public class StateStreamHandler {
    public final Handler handler;
    public EventStreamSink sink;

    public StateStreamHandler(Handler handler) {
        this.handler = handler;
    }

    public void onStateChanged(RecordState state) {
        // Posts instead of calling, so the sink is reached on the handler's thread after this
        // returns.
        handler.post(new DispatchRunnable(this, state, 18));
    }

    public void onError(Exception error) {
        handler.post(new DispatchRunnable(this, error, 19));
    }
}
