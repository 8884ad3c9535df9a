/*
 * Checks four separate pieces reached through PlatformCompat: a multi-period that builds its track
 * groups once all stream wrappers are ready, removal of listener entries, image format
 * capabilities, and delivery of audio sink errors to analytics listeners. Test callbacks log into
 * one shared list, so assertions on it also check call order.
 */
package compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import analytics.AnalyticsEventTime;
import analytics.AnalyticsListener;

import android.os.Handler;
import android.os.Looper;

import audio.CodecAudioRenderer;

import common.FormatInfo;
import common.TrackGroupInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import listeners.EventCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import playback.MultiPeriod;
import playback.PeriodCallback;
import playback.StreamWrapper;

import player.PlayerComponentListener;
import player.PlayerImpl;

import source.TrackGroupList;

import support.EventDispatcher;

import upstream.ListenerEntry;

@RunWith(RobolectricTestRunner.class)
public class MediaCompatTest {
    final List<Object> heard = new ArrayList<>();

    /**
     * Builds a wrapper with the given prepared flag and its track groups in argument order.
     */
    static StreamWrapper wrapper(boolean prepared, TrackGroupInfo... groups) {
        StreamWrapper wrapper = new StreamWrapper();
        wrapper.prepared = prepared;
        wrapper.trackGroups = new TrackGroupList(groups);
        return wrapper;
    }

    @Test
    public void buildsTrackGroupsOnceEveryWrapperIsPrepared() {
        TrackGroupInfo a = new TrackGroupInfo();
        TrackGroupInfo b = new TrackGroupInfo();
        TrackGroupInfo c = new TrackGroupInfo();
        MultiPeriod period = new MultiPeriod();
        // With two pending, the first rebuild reports nothing and the groups are built on the
        // second.
        period.pendingCount = 2;
        period.wrappers = new StreamWrapper[] {wrapper(true, a, b), wrapper(true, c)};
        period.callback = new PeriodCallback() {
            public void onPrepared(MultiPeriod prepared) {
                heard.add("prepared");
            }

            public void onContinueLoading(MultiPeriod loading) {
                heard.add("continue");
            }
        };
        PlatformCompat compat = new PlatformCompat(period);
        compat.rebuildTrackGroups();
        assertEquals(List.of(), heard);
        compat.rebuildTrackGroups();
        // Groups are joined in wrapper order: a and b from the first wrapper, then c.
        assertEquals(List.of(a, b, c), List.of(period.trackGroups.get(0), period.trackGroups.get(1), period.trackGroups.get(2)));
        compat.onContinueLoadingRequested(null);
        // By now the callback has heard onPrepared once, followed by onContinueLoading for the
        // request.
        assertEquals(List.of("prepared", "continue"), heard);
        period.wrappers[1] = wrapper(false);
        // A wrapper that is not prepared makes a later rebuild throw.
        assertThrows(IllegalStateException.class, compat::rebuildTrackGroups);
    }

    @Test
    public void removesOnlyTheGivenListener() throws Exception {
        PlatformCompat compat = new PlatformCompat(28);
        EventCallback gone = new EventCallback() { };
        ListenerEntry[] entries = new ListenerEntry[3];
        for (int i = 0; i < 3; i++) {
            entries[i] = new ListenerEntry();
            // Entries 0 and 2 share the gone listener; entry 1 gets its own.
            entries[i].listener = i == 1 ? new EventCallback() { } : gone;
            ((CopyOnWriteArrayList) compat.impl).add(entries[i]);
        }
        compat.removeListener(gone);
        // Both matching entries are removed and released; the other entry stays and is not
        // released.
        assertEquals(List.of(entries[1]), compat.impl);
        assertTrue(entries[0].released && entries[2].released);
        assertFalse(entries[1].released);
    }

    @Test
    public void reportsImageCapabilities() {
        int[] capabilities = new int[4];
        String[] types = {"image/png", "image/avif", "image/x-unknown", "video/avc"};
        for (int i = 0; i < 4; i++) {
            FormatInfo format = new FormatInfo();
            format.sampleMimeType = types[i];
            // Each format gets its own PlatformCompat, built from the same format it is asked
            // about.
            capabilities[i] = new PlatformCompat(format).getImageCapabilities(format);
        }
        // The two known image types give 4, the unknown image type gives 1, and the video type
        // gives 0.
        assertEquals(List.of(4, 4, 1, 0), List.of(capabilities[0], capabilities[1], capabilities[2], capabilities[3]));
    }

    @Test
    public void sendsAnAudioSinkErrorThroughTheDispatchersHandler() {
        PlayerComponentListener listener = new PlayerComponentListener();
        listener.player = new PlayerImpl();
        listener.player.analyticsCollector.listeners.add(new AnalyticsListener() {
            public void onAudioDecoderReleased(AnalyticsEventTime time, String name) {
            }

            public void onVideoDecoderReleased(AnalyticsEventTime time, String name) {
            }

            public void onVideoCodecError(AnalyticsEventTime time, Exception error) {
            }

            public void onAudioSinkError(AnalyticsEventTime time, Exception error) {
                heard.add(error);
            }
        });
        CodecAudioRenderer renderer = new CodecAudioRenderer();
        renderer.eventDispatcher = new EventDispatcher();
        renderer.eventDispatcher.listener = listener;
        Exception logged = new Exception("logged");
        // With no handler yet, this error goes to the log under the renderer's tag but never
        // reaches the analytics listener.
        new PlatformCompat(renderer).onAudioSinkError(logged);
        // The handler must be set before the second error, which is posted to the main looper and
        // delivered only after idling.
        renderer.eventDispatcher.handler = new Handler(Looper.getMainLooper());
        Exception error = new Exception();
        new PlatformCompat(renderer).onAudioSinkError(error);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(error), heard);
        assertSame(logged, ShadowLog.getLogsForTag("MediaCodecAudioRenderer").get(0).throwable);
    }
}
