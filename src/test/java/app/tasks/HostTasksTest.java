/*
 * Checks host-side tasks that DispatchRunnable and MultiRunnable select by kind. The fake
 * messenger decodes each outgoing message and records the channel and its content in heard.
 * results records each outcome, putting a ChannelError's code in place of the error. post runs a
 * task on the main looper and drains the looper, so every assertion sees the task's effects.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.profileinstaller.ProfileInstaller;
import androidx.profileinstaller.ProfileInstallerInitializer;

import camera.CameraEventSender;
import camera.ChannelError;
import camera.EventApi;
import camera.MessageCodec;
import camera.ReplyHandler;
import camera.ReplyListener;

import channels.EventStreamSink;
import channels.Messenger;
import channels.MethodInvoker;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import layout.LayoutCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import platform.ScreenOrientation;

import replies.ResultHandler;

import support.ChannelHolder;

import values.NumberValue;

import windowinfo.LayoutInfo;

@RunWith(RobolectricTestRunner.class)
public class HostTasksTest {
    final List<Object> heard = new ArrayList<>();
    /**
     * The reply callback is ignored, so nothing sent in these tests is ever answered.
     */
    final Messenger messenger = (channel, message, reply) -> heard.add(channel + " " + MessageCodec.INSTANCE.decodeMessage(message));
    final ResultHandler results = new ResultHandler(0) {
        @Override
        public void invoke(Object outcome) {
            // Recording only the code lets the assertions compare errors as plain strings.
            heard.add(outcome instanceof ChannelError ? ((ChannelError) outcome).code : outcome);
        }
    };

    static void post(Object target, Object argument, int kind) {
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(target, argument, kind));
        // idle runs everything queued on the paused main looper, so the effects are in place when
        // post returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sendsOrientationChangesAndCameraErrors() {
        CameraEventSender sender = new CameraEventSender();
        // The two APIs get different suffixes, so each recorded channel name shows which API sent
        // the message.
        sender.globalEventApi = new EventApi(messenger, ".s");
        sender.eventApi = new EventApi(messenger, ".e");
        // Each ScreenOrientation value goes through kind 24. The assertion expects one message per
        // value, carrying 0 through 3 in enum order.
        for (ScreenOrientation orientation : ScreenOrientation.values()) {
            post(sender, orientation, 24);
        }
        // Kind 25 on the same sender is expected to send the string to the error channel of the
        // non-global API.
        post(sender, "broken", 25);
        String orientationChannel = "dev.flutter.pigeon.camera_android.CameraGlobalEventApi.deviceOrientationChanged.s ";
        assertEquals(List.of(orientationChannel + "[0]", orientationChannel + "[1]", orientationChannel + "[2]", orientationChannel + "[3]",
                "dev.flutter.pigeon.camera_android.CameraEventApi.error.e [broken]"), heard);
    }

    @Test
    public void repliesReachTheResultHandlerAsWhatTheyAre() {
        ReplyListener listener = new ReplyListener(results, "c", 2);
        // A three-item reply is expected to reach the handler as an error, and only its code
        // "code" is recorded.
        listener.reply(List.of("code", "message", "details"));
        // An empty reply list is expected to arrive as a null result.
        listener.reply(List.of());
        // A null reply is expected to yield the "channel-error" code.
        listener.reply(null);
        assertEquals(List.of("code", "channel-error"), List.of(heard.get(0), heard.get(2)));
        // This entry is checked on its own because List.of rejects null elements.
        assertEquals(null, heard.get(1));
    }

    @Test
    public void repliesWithANumberOrAValue() {
        // Each reply is decoded with the shared codec so that the assertion sees plain values.
        ReplyHandler handler = new ReplyHandler(reply -> heard.add(MessageCodec.INSTANCE.decodeMessage(reply)));
        NumberValue value = new NumberValue();
        value.number = 2.5;
        // Kind 23 sends the number and kind 26 sends the string, and each reply is expected to
        // arrive wrapped in a one-item list.
        post(handler, value, 23);
        post(handler, "text", 26);
        assertEquals(List.of(List.of(2.5), List.of("text")), heard);
    }

    @Test
    public void sendsAMapOrAnErrorToTheSink() {
        EventStreamSink sink = new EventStreamSink() {
            public void success(Object event) {
                heard.add(event);
            }

            public void error(String code, String message, Object details) {
                heard.add(code + ": " + message);
            }
        };
        // Kind 27 passes the map to success unchanged.
        post(sink, Map.of("a", 1), 27);
        // Kind 10 turns the exception into an error call. The expected string splits at ": " into
        // the code "IllegalStateException" and the message "Caught IllegalStateException: closed".
        post(sink, new IllegalStateException("closed"), 10);
        assertEquals(List.of(Map.of("a", 1), "IllegalStateException: Caught IllegalStateException: closed"), heard);
    }

    @Test
    public void reportsSystemUiVisibility() {
        io.flutter.plugin.platform.c_2 plugin = new io.flutter.plugin.platform.c_2();
        plugin.b = new io.flutter.plugin.platform.d_2();
        plugin.b.b = new ChannelHolder();
        // The chain ends in a MethodInvoker on flutter/platform over the fake messenger, so each
        // invocation lands in heard.
        plugin.b.b.channel = new MethodInvoker(messenger, "flutter/platform");
        // With kind 2, argument 0 is expected to send systemUIChange with true, and argument 4
        // with false.
        new MultiRunnable(0, 2, plugin).run();
        new MultiRunnable(4, 2, plugin).run();
        assertEquals(List.of("flutter/platform [SystemChrome.systemUIChange, [true]]", "flutter/platform [SystemChrome.systemUIChange, [false]]"), heard);
    }

    @Test
    public void writesTheProfileFiveToSixSecondsLater() {
        Context context = RuntimeEnvironment.getApplication();
        // The test takes this file's presence as proof that the profile was written.
        File marker = new File(context.getFilesDir(), ProfileInstaller.MARKER);
        post(new ProfileInstallerInitializer(), context, 14);
        // At 4999 ms the write must not have run yet. One more second, reaching 5999 ms, must run
        // it, which bounds the delay between 5 and 6 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4999));
        assertTrue(!marker.exists());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(marker.exists());
    }

    @Test
    public void handsLayoutInfoToTheConsumer() {
        LayoutCallback callback = new LayoutCallback();
        // heard::add acts as the consumer, so the layout info must arrive as the very same object.
        callback.consumer = heard::add;
        LayoutInfo info = new LayoutInfo();
        post(callback, info, 15);
        assertEquals(List.of(info), heard);
        // A null target must throw rather than be skipped silently.
        NullPointerException error = assertThrows(NullPointerException.class, () -> new DispatchRunnable(null, info, 15).run());
        assertTrue(error.getMessage().contains("this$0"));
    }
}
