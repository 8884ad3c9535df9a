/*
 * Drives player-side tasks through DispatchRunnable and MultiRunnable against real player objects
 * on Robolectric's main looper, recording callbacks in heard. The helpers build a one-period
 * timeline, a playback state whose discontinuity starts at its own position, and an update that
 * always flags a discontinuity with reason 4. They also build a Carrier whose receiver is a
 * PlayerComponentListener tied to the shared player. listen registers a PlayerListener that
 * records video sizes, and records discontinuities as "reason@position".
 */
package app.tasks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import analytics.AnalyticsEventTime;
import analytics.AnalyticsListener;

import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import bandwidth.NetworkTypeListener;

import common.AudioAttributesSpec;
import common.FormatInfo;

import compat.PlatformCompat;

import delivery.ListDispatcher;

import drm.DrmSessionManagerImpl;
import drm.SessionReference;

import extractor.SeekMapping;
import extractor.UnseekableMapping;

import hls.HlsSource;
import hls.MediaChunk;
import hls.SampleStreamWrapper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import media.MediaTimeline;
import media.VideoDimensions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import player.AudioFocusController;
import player.AudioFocusListener;
import player.PlaybackError;
import player.PlaybackInfoUpdate;
import player.PlaybackState;
import player.PlayerComponentListener;
import player.PlayerImpl;
import player.PlayerListener;
import player.PlayerInternal;
import player.PlaylistSnapshot;
import player.QueuedMessage;
import player.SourceHolderSnapshot;

import playlist.PlaylistBundle;
import playlist.PlaylistTracker;

import results.ResultForwarder;

import source.PeriodId;
import source.ProgressivePeriod;

import support.Carrier;

import util.NetworkTypeMonitor;

@RunWith(RobolectricTestRunner.class)
public class PlayerTasksTest {
    final List<Object> heard = new ArrayList<>();
    final PlayerImpl player = new PlayerImpl();

    static void post(Object target, Object argument, int kind) {
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(target, argument, kind));
        // Draining the looper makes the task's effects visible before post returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static MediaTimeline timeline(Object uid, long positionInWindowUs) {
        MediaTimeline timeline = new MediaTimeline();
        // The stored value is the period's offset within its window. The reported window position
        // is this offset plus the playback position, as in 2000000 + 500000 below.
        timeline.periods.put(uid, positionInWindowUs);
        return timeline;
    }

    static PlaybackState state(MediaTimeline timeline, Object uid, long positionUs) {
        PlaybackState state = new PlaybackState();
        state.timeline = timeline;
        // Ad group index -1 makes the id a content period, not an ad.
        state.periodId = new PeriodId(uid, -1);
        state.positionUs = positionUs;
        // The discontinuity starts at the position itself, so the expected window positions come
        // from just the position and the period offset.
        state.discontinuityStartPositionUs = positionUs;
        return state;
    }

    static PlaybackInfoUpdate update(PlaybackState state, int acks) {
        PlaybackInfoUpdate update = new PlaybackInfoUpdate();
        update.playbackInfo = state;
        update.operationAcks = acks;
        update.hasPositionDiscontinuity = true;
        // Every update flags a discontinuity with reason 4, so each recorded "reason@position"
        // begins with 4.
        update.discontinuityReason = 4;
        return update;
    }

    Carrier carrier() {
        PlayerComponentListener listener = new PlayerComponentListener();
        // Tasks posted to a Carrier reach the shared player through this listener's player field.
        listener.player = player;
        Carrier carrier = new Carrier();
        carrier.receiver = listener;
        return carrier;
    }

    void listen() {
        player.listeners.add(new PlayerListener() {
            public void onVideoSizeChanged(VideoDimensions videoSize) {
                heard.add(videoSize);
            }

            public void onPositionDiscontinuity(int reason, long windowPositionUs) {
                heard.add(reason + "@" + windowPositionUs);
            }
        });
    }

    @Test
    public void tellsTheListenerTheNetworkType() {
        NetworkTypeMonitor monitor = new NetworkTypeMonitor();
        monitor.networkType = 5;
        // Kind 1 is expected to hand the monitor's current network type, 5 here, to the listener.
        post(monitor, (NetworkTypeListener) heard::add, 1);
        assertEquals(List.of(5), heard);
    }

    @Test
    public void appliesAPlaybackInfoUpdateOnceEveryOperationIsAcknowledged() {
        player.playbackInfo = state(new MediaTimeline(), "old", 0);
        player.mediaSourceHolderSnapshots.add(new SourceHolderSnapshot());
        player.mediaSourceHolderSnapshots.add(new SourceHolderSnapshot());
        // Two snapshots and two pending acks. An update only takes effect once the acks it carries
        // bring the pending count down to zero.
        player.pendingOperationAcks = 2;
        listen();
        MediaTimeline first = timeline("a", 500000);
        MediaTimeline second = timeline("b", 0);
        // A playlist of two children, one per snapshot, positioned at 2000000 in period a.
        PlaybackState next = state(new PlaylistSnapshot(first, second), "a", 2000000);
        // The first update acknowledges one of two operations. 2 - 1 leaves 1 still pending, so
        // nothing is applied and the snapshot's timeline stays null.
        post(player, update(next, 1), 2);
        assertNull(((SourceHolderSnapshot) player.mediaSourceHolderSnapshots.get(0)).timeline);
        // The second update brings the count to 0. The update is applied, each snapshot takes its
        // child timeline in order, and one discontinuity is reported.
        post(player, update(next, 1), 2);
        assertSame(first, ((SourceHolderSnapshot) player.mediaSourceHolderSnapshots.get(0)).timeline);
        assertSame(second, ((SourceHolderSnapshot) player.mediaSourceHolderSnapshots.get(1)).timeline);
        assertSame(next, player.playbackInfo);
        // Position 2000000 plus period a's offset of 500000 gives 2500000, reported with reason 4.
        assertEquals(List.of("4@2500000"), heard);
    }

    @Test
    public void updateRules() {
        PlaybackState playing = state(new PlaylistSnapshot(timeline("a", 0)), "a", 700);
        player.playbackInfo = playing;
        player.mediaSourceHolderSnapshots.add(new SourceHolderSnapshot());
        player.maskingWindowIndex = 3;
        player.maskingWindowPositionMs = 9;
        listen();
        // Applying the same timeline and position again must reach no listener, even though the
        // update flags a discontinuity.
        post(player, update(state(playing.timeline, "a", 700), 0), 2);
        assertEquals(List.of(), heard);
        // A plain empty timeline is expected to reset masking: the window index to -1 and the
        // position to 0.
        post(player, update(state(new MediaTimeline(), "a", 0), 0), 2);
        assertEquals(-1, player.maskingWindowIndex);
        assertEquals(0, player.maskingWindowPositionMs);
        PlaybackState twoChildren = state(new PlaylistSnapshot(timeline("a", 0), timeline("b", 0)), "a", 0);
        // A playlist of two children against a single snapshot must fail with
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> post(player, update(twoChildren, 0), 2));
    }

    @Test
    public void deliversAQueuedMessageAndMarksItProcessed() {
        QueuedMessage message = new QueuedMessage();
        message.type = 7;
        message.payload = "payload";
        // The target records both the type and the payload, so "7:payload" shows that both reached
        // it.
        message.target = (type, payload) -> heard.add(type + ":" + payload);
        // Kind 3 is expected to deliver the queued message to its target and mark it processed.
        post(new PlayerInternal(), message, 3);
        assertEquals(List.of("7:payload"), heard);
        assertTrue(message.isProcessed);
        QueuedMessage failing = new QueuedMessage();
        failing.target = (type, payload) -> {
            throw new PlaybackError("no");
        };
        // A PlaybackError from the target comes out as a RuntimeException. The message is still
        // marked processed, and markAsProcessed's notifyAll wakes any thread waiting on it.
        assertThrows(RuntimeException.class, () -> post(new PlayerInternal(), failing, 3));
        assertTrue(failing.isProcessed);
    }

    @Test
    public void sendsDecoderAndCodecEventsToAnalytics() {
        player.analyticsCollector.listeners.add(new AnalyticsListener() {
            public void onAudioDecoderReleased(AnalyticsEventTime time, String name) {
                heard.add("audio " + name);
            }

            public void onVideoDecoderReleased(AnalyticsEventTime time, String name) {
                heard.add("video " + name);
            }

            public void onVideoCodecError(AnalyticsEventTime time, Exception error) {
                heard.add(error);
            }

            public void onAudioSinkError(AnalyticsEventTime time, Exception error) {
                heard.add(error);
            }
        });
        Exception error = new Exception();
        // Kinds 4, 11 and 13 reach the analytics listener as an audio decoder release, an error
        // callback, and a video decoder release. heard keeps the order of the posts.
        post(carrier(), "a", 4);
        post(carrier(), error, 11);
        post(carrier(), "v", 13);
        assertEquals(List.of("audio a", error, "video v"), heard);
    }

    @Test
    public void keepsTheVideoSizeAndTellsListeners() {
        listen();
        VideoDimensions size = new VideoDimensions();
        // Kind 12 must store the size on the player and pass that same object to the listeners.
        post(carrier(), size, 12);
        assertSame(size, player.videoSize);
        assertEquals(List.of(size), heard);
    }

    @Test
    public void acquiresADrmSessionForAPreparedManager() {
        DrmSessionManagerImpl manager = new DrmSessionManagerImpl();
        manager.playbackLooper = Looper.getMainLooper();
        SessionReference reference = new SessionReference();
        reference.manager = manager;
        FormatInfo format = new FormatInfo();
        // With no prepare call counted, the manager counts as unprepared, so no session is
        // acquired.
        post(reference, format, 5);
        assertNull(reference.session);
        manager.prepareCallsCount = 1;
        // A released reference must not acquire a session, even with a prepared manager.
        reference.isReleased = true;
        post(reference, format, 5);
        assertNull(reference.session);
        reference.isReleased = false;
        // Prepared and not released: a session is made for the format, kept in the manager's list,
        // and the reference is recorded as preacquired.
        post(reference, format, 5);
        assertSame(format, reference.session.format);
        assertEquals(List.of(reference.session), manager.sessions);
        assertEquals(Set.of(reference), manager.preacquiredSessionReferences);
    }

    @Test
    public void reloadsTheChunksPlaylist() throws IOException {
        File file = File.createTempFile("media", ".m3u8");
        // The loader must drop the blank middle line.
        Files.writeString(file.toPath(), "#EXTM3U\n\nsegment.ts\n");
        Uri uri = Uri.fromFile(file);
        PlaylistBundle bundle = new PlaylistBundle(uri);
        HlsSource source = new HlsSource();
        source.playlistTracker = new PlaylistTracker();
        source.playlistTracker.playlistBundles.put(uri, bundle);
        SampleStreamWrapper wrapper = new SampleStreamWrapper();
        // The callback wraps the source so that the task can reach its tracker and find the bundle
        // by the chunk's URL.
        wrapper.callback = new PlatformCompat(source);
        MediaChunk chunk = new MediaChunk();
        chunk.playlistUrl = uri;
        // Kind 6 is expected to reload the chunk's playlist, giving two lines with the blank one
        // gone.
        post(wrapper, chunk, 6);
        assertEquals(List.of("#EXTM3U", "segment.ts"), bundle.playlist);
        bundle.loadPending = true;
        file.delete();
        // Kind 7 must clear loadPending and read right away. The deleted file gives
        // FileNotFoundException, and the earlier lines stay.
        post(bundle, uri, 7);
        assertEquals(false, bundle.loadPending);
        assertTrue(bundle.loadError instanceof FileNotFoundException);
        assertEquals(List.of("#EXTM3U", "segment.ts"), bundle.playlist);
    }

    @Test
    public void handsListsToTheirReceivers() {
        ListDispatcher dispatcher = new ListDispatcher();
        dispatcher.receiver = heard::add;
        ResultForwarder forwarder = new ResultForwarder();
        forwarder.receiver = heard::add;
        // Kinds 8 and 22 each hand the list to their own receiver, in the order posted.
        post(dispatcher, List.of(1), 8);
        post(forwarder, List.of(2), 22);
        assertEquals(List.of(List.of(1), List.of(2)), heard);
    }

    @Test
    public void takesASeekMap() {
        ProgressivePeriod period = new ProgressivePeriod();
        period.listener = (durationUs, seekable, live) -> heard.add(durationUs + " " + seekable + " " + live);
        SeekMapping seekable = new SeekMapping() {
            public long getDurationUs() {
                return 9;
            }

            public boolean isSeekable() {
                return true;
            }
        };
        period.isLengthKnown = true;
        // With the length known, the first seek map prepares the period and reports duration 9,
        // seekable and not live.
        post(period, seekable, 9);
        assertTrue(period.prepared);
        // A repeat post is still expected to report once more; the expected list holds one entry
        // for each post.
        post(period, seekable, 9);
        period.icyHeaders = "icy";
        // With icyHeaders set, the stored seek map must no longer be seekable.
        post(period, seekable, 9);
        assertEquals(false, period.seekMap.isSeekable());
        period.isLengthKnown = false;
        // Unknown length with an unseekable map: this duration is reported unchanged, as not
        // seekable and as live, and dataType becomes 7.
        post(period, new UnseekableMapping(-9223372036854775807L), 9);
        assertEquals(7, period.dataType);
        assertEquals(List.of("9 true false", "9 true false", "9 true false", "-9223372036854775807 false true"), heard);
    }

    @Test
    public void followsAudioFocusChanges() {
        AudioManager audioManager = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
        // heard::add serves as the PlayerControl, so every command is recorded.
        AudioFocusController controller = new AudioFocusController(audioManager, new Handler(Looper.getMainLooper()), heard::add);
        AudioFocusListener listener = controller.focusListener;
        int[] states = new int[6];
        // The AudioManager codes for gain (1), loss (-1), transient loss (-2) and loss that may
        // duck (-3) are given twice, followed by the unknown code 5. Each change is drained before
        // its state is read.
        int[] codes = {1, -1, -2, -3, -3, 5};
        for (int i = 0; i < codes.length; i++) {
            controller.audioAttributes = new AudioAttributesSpec();
            // Only index 3 uses content type 1. With -3 it gives state 3, while the same code with
            // type 2 at index 4 gives state 4, ducked.
            controller.audioAttributes.contentType = i == 3 ? 1 : 2;
            listener.onAudioFocusChange(codes[i]);
            shadowOf(Looper.getMainLooper()).idle();
            states[i] = controller.audioFocusState;
        }
        // Expected commands are 1 for gain, -1 for loss, and 0 for each of the next two changes.
        // The ducked change and the unknown code send none.
        assertEquals(List.of(1, -1, 0, 0), heard);
        // The unknown code 5 leaves the ducked state 4 as it was.
        assertArrayEquals(new int[] {2, 1, 3, 3, 4, 4}, states);
        // The last state is ducked, so the volume stays at 0.2.
        assertEquals(0.2f, controller.volumeMultiplier, 0f);
        // Focus must have been abandoned with this very listener object.
        assertSame(listener, shadowOf(audioManager).getLastAbandonedAudioFocusListener());
        // The unknown code is logged rather than thrown, under the tag AudioFocusManager.
        assertEquals("Unknown focus change type: 5", ShadowLog.getLogsForTag("AudioFocusManager").get(0).msg);
    }
}
