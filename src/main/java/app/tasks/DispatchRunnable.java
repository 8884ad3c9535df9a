/*
 * Runs one deferred callback chosen by an integer kind, so one Runnable type carries work for many
 * components: playback-state updates, DRM session preacquisition, HLS playlist reloads,
 * progressive seek maps, video and audio analytics events, profile writing, layout updates, an
 * audio recording loop, event-stream and message-channel sends, and task scheduling. Each instance
 * holds an untyped target and argument that run() casts according to kind. The constructor caller
 * must pair them with the matching kind, or the cast throws ClassCastException. All fields are
 * final, so an instance always replays the same call.
 */
package app.tasks;

import analytics.AnalyticsCollector;
import analytics.AnalyticsEventTime;
import analytics.ErrorEvent;
import analytics.StringEvent;

import android.content.Context;
import android.graphics.Typeface;
import android.media.AudioRecord;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.profileinstaller.ProfileInstallerInitializer;

import app.coroutines.context.NullChecks;

import audio.AudioCapture;
import audio.RecordConfig;
import audio.RecordState;

import bandwidth.NetworkTypeListener;

import camera.CameraEventSender;
import camera.EventApi;
import camera.MessageCodec;
import camera.Orientation;
import camera.ReplyHandler;
import camera.ReplyListener;

import channels.EventStreamSink;
import channels.Messenger;

import checks.StateChecks;

import common.FormatInfo;

import compat.PlatformCompat;

import delivery.ListDispatcher;

import drm.DrmSessionManagerImpl;
import drm.SessionReference;

import encoding.AudioEncoder;

import extractor.SeekMapping;
import extractor.UnseekableMapping;

import hls.HlsSource;
import hls.MediaChunk;
import hls.SampleStreamWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CountDownLatch;

import layout.LayoutCallback;

import media.MediaTimeline;
import media.TaskRegistry;
import media.TimelinePeriod;
import media.VideoDimensions;

import platform.ScreenOrientation;

import player.ListenerEvent;
import player.PlaybackError;
import player.PlaybackInfoUpdate;
import player.PlaybackState;
import player.PlayerComponentListener;
import player.PlayerImpl;
import player.PlayerInternal;
import player.PlaylistSnapshot;
import player.QueuedMessage;
import player.SourceHolderSnapshot;

import playlist.PlaylistBundle;

import profile.AsyncHandlers;
import profile.ProfileWriteTask;

import recording.RecordingEvents;
import recording.RecordingListener;
import recording.RecordingThread;

import replies.ResultHandler;

import results.ResultForwarder;

import source.PeriodId;
import source.ProgressivePeriod;

import streams.AudioStreamHandler;
import streams.StateStreamHandler;

import support.Carrier;
import support.MessageChannel;
import support.TypefaceCallback;

import tuples.ValuePair;

import util.Logger;
import util.NetworkTypeMonitor;

import values.NumberValue;

import video.VideoEventListener;

import windowinfo.LayoutInfo;

import work.WorkEntry;
import work.WorkItem;
import work.WorkState;

public final class DispatchRunnable implements Runnable {
	/**
	 * Selects the branch in run(); kind 10 and any value outside 0 to 27 reach the default branch,
	 * which expects an EventStreamSink target and an IllegalStateException argument.
	 */
	public final int kind;
	public final Object target;
	public final Object argument;

	/**
	 * Values are stored as given, with no checks; the parameter order is target, argument, kind,
	 * which differs from the field order.
	 */
	public DispatchRunnable(Object target, Object argument, int kind) {
		this.kind = kind;
		this.target = target;
		this.argument = argument;
	}

	@Override
	public final void run() {
		long positionUs;

		switch (this.kind) {
			case 0:
				((TypefaceCallback) this.target).onTypefaceLoaded((Typeface) this.argument);
				return;
			case 1:
				NetworkTypeMonitor monitor = (NetworkTypeMonitor) this.target;
				NetworkTypeListener networkListener = (NetworkTypeListener) this.argument;
				int networkType;
				// Reads the network type while holding networkTypeLock, then notifies the listener
				// after the lock is released, so listener code never runs while the lock is held.
				synchronized (monitor.networkTypeLock) {
					networkType = monitor.networkType;
				}
				networkListener.onNetworkTypeChanged(networkType);
				return;
			case 2:
				PlayerImpl player = (PlayerImpl) this.target;
				PlaybackInfoUpdate update = (PlaybackInfoUpdate) this.argument;
				// Each update acknowledges some queued operations, and the player applies it only
				// when the outstanding count reaches zero. For example, 3 pending minus 2 acked
				// leaves 1: the discontinuity flag and reason are still recorded, but nothing is
				// applied. A later update acking 1 brings the count to 0 and is applied.
				int pendingAcks = player.pendingOperationAcks - update.operationAcks;
				player.pendingOperationAcks = pendingAcks;
				if (update.hasPositionDiscontinuity) {
					player.pendingDiscontinuityReason = update.discontinuityReason;
					player.pendingDiscontinuity = true;
				}
				if (pendingAcks == 0) {
					MediaTimeline newTimeline = update.playbackInfo.timeline;
					// When the timeline goes from non-empty to empty, the masking window index is
					// reset to -1 and the masking position to 0.
					if (!player.playbackInfo.timeline.isEmpty() && newTimeline.isEmpty()) {
						player.maskingWindowIndex = -1;
						player.maskingWindowPositionMs = 0L;
					}
					if (!newTimeline.isEmpty()) {
						List timelines = Arrays.asList(((PlaylistSnapshot) newTimeline).timelines);
						// The playlist snapshot must hold exactly one timeline per media source
						// holder; each holder then receives the timeline at its own index.
						StateChecks.checkState(timelines.size() == player.mediaSourceHolderSnapshots.size());
						for (int i = 0; i < timelines.size(); i++) {
							((SourceHolderSnapshot) player.mediaSourceHolderSnapshots.get(i)).timeline = (MediaTimeline) timelines.get(i);
						}
					}
					boolean positionDiscontinuity = true;
					// A pending discontinuity counts as none when it lands in the same period at
					// exactly the position the player already has.
					if (player.pendingDiscontinuity) {
						if (update.playbackInfo.periodId.equals(player.playbackInfo.periodId) && update.playbackInfo.discontinuityStartPositionUs == player.playbackInfo.positionUs) {
							positionDiscontinuity = false;
						}
						// With no discontinuity, the position is the Long.MIN_VALUE + 1 sentinel.
						// For an empty timeline or an ad period, the raw start is used. Otherwise
						// the period's offset in its window is added, e.g. a start of 2,000,000 us
						// plus a positionInWindowUs of 500,000 gives 2,500,000 us.
						if (!positionDiscontinuity) {
							positionUs = -9223372036854775807L;
						} else if (newTimeline.isEmpty() || update.playbackInfo.periodId.isAd()) {
							positionUs = update.playbackInfo.discontinuityStartPositionUs;
						} else {
							PlaybackState newState = update.playbackInfo;
							PeriodId periodId = newState.periodId;
							long startUs = newState.discontinuityStartPositionUs;
							Object periodUid = periodId.periodUid;
							TimelinePeriod timelinePeriod = player.period;
							// Fills the player's reusable period object in place; the next line
							// reads its positionInWindowUs.
							newTimeline.getPeriodByUid(periodUid, timelinePeriod);
							positionUs = startUs + timelinePeriod.positionInWindowUs;
						}
					} else {
						positionUs = -9223372036854775807L;
						positionDiscontinuity = false;
					}
					// The flag is cleared on every applied update. The stored reason is passed on
					// as is and may come from an earlier update.
					player.pendingDiscontinuity = false;
					player.updatePlaybackInfo(update.playbackInfo, 1, positionDiscontinuity, player.pendingDiscontinuityReason, positionUs, -1, false);
					return;
				}
				return;
			case 3:
				PlayerInternal internal = (PlayerInternal) this.target;
				QueuedMessage message = (QueuedMessage) this.argument;
				// getClass() dereferences the target, so a null PlayerInternal throws before the
				// message is delivered; the instance is not used otherwise.
				internal.getClass();
				try {
					synchronized (message) {
					}
					// markAsProcessed runs in finally, so the message is marked even when
					// handleMessage throws. A PlaybackError is logged and rethrown unchecked
					// because run() cannot throw checked exceptions.
					try {
						message.target.handleMessage(message.type, message.payload);
					} finally {
						message.markAsProcessed(true);
					}
				} catch (PlaybackError e) {
					Logger.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
					throw new RuntimeException(e);
				}
				return;
			case 4:
				Carrier audioDispatcher = (Carrier) this.target;
				String decoderName = (String) this.argument;
				PlayerComponentListener componentListener = (PlayerComponentListener) audioDispatcher.receiver;
				AnalyticsCollector collector = componentListener.player.analyticsCollector;
				AnalyticsEventTime eventTime = collector.currentEventTime();
				// Sends analytics event id 1012 with the decoder name, stamped with the
				// collector's current event time.
				collector.sendEvent(eventTime, 1012, new StringEvent(eventTime, decoderName, 0));
				return;
			case 5:
				SessionReference reference = (SessionReference) this.target;
				FormatInfo format = (FormatInfo) this.argument;
				DrmSessionManagerImpl manager = reference.manager;
				// A session is preacquired only while the manager has outstanding prepare calls
				// and the reference is not released; otherwise the format is ignored.
				if (manager.prepareCallsCount != 0 && !reference.isReleased) {
					Looper looper = manager.playbackLooper;
					looper.getClass();
					// The acquired session is kept on the reference, and the reference is added to
					// the manager's preacquired list.
					reference.session = manager.acquireSession(looper, reference.eventDispatcher, format, false);
					manager.preacquiredSessionReferences.add(reference);
					return;
				}
				return;
			case 6:
				SampleStreamWrapper wrapper = (SampleStreamWrapper) this.target;
				MediaChunk chunk = (MediaChunk) this.argument;
				PlatformCompat callback = wrapper.callback;
				Uri playlistUrl = chunk.playlistUrl;
				((HlsSource) callback.impl).playlistTracker.playlistBundles.get(playlistUrl).loadPlaylist(true);
				return;
			case 7:
				PlaylistBundle bundle = (PlaylistBundle) this.target;
				Uri uri = (Uri) this.argument;
				// The pending-load flag is cleared before the immediate load runs.
				bundle.loadPending = false;
				bundle.loadPlaylistImmediately(uri);
				return;
			case 8:
				ListDispatcher.dispatch((ListDispatcher) this.target, (List) this.argument);
				return;
			case 9:
				ProgressivePeriod mediaPeriod = (ProgressivePeriod) this.target;
				SeekMapping seekMap = (SeekMapping) this.argument;
				boolean isLive = false;
				// When ICY headers are present, the period keeps an unseekable mapping with an
				// unset duration instead of the extractor's map. durationUs is still taken from
				// the extractor's map.
				mediaPeriod.seekMap = mediaPeriod.icyHeaders == null ? seekMap : new UnseekableMapping(-9223372036854775807L);
				mediaPeriod.durationUs = seekMap.getDurationUs();
				// The period is live only when the stream length is unknown and the map's duration
				// equals the Long.MIN_VALUE + 1 sentinel; live gives data type 7, otherwise 1.
				if (!mediaPeriod.isLengthKnown && seekMap.getDurationUs() == -9223372036854775807L) {
					isLive = true;
				}
				mediaPeriod.isLive = isLive;
				mediaPeriod.dataType = isLive ? 7 : 1;
				// Once the period is prepared, the new duration, seekability and live flag go to
				// the listener; before that, maybeFinishPrepare is called instead.
				if (mediaPeriod.prepared) {
					long durationUs = mediaPeriod.durationUs;
					boolean isSeekable = seekMap.isSeekable();
					boolean live = mediaPeriod.isLive;
					mediaPeriod.listener.onSourceInfoRefreshed(durationUs, isSeekable, live);
					return;
				}
				mediaPeriod.maybeFinishPrepare();
				return;
			case 11:
				Carrier videoErrorDispatcher = (Carrier) this.target;
				Exception codecError = (Exception) this.argument;
				VideoEventListener videoListener = (VideoEventListener) videoErrorDispatcher.receiver;
				AnalyticsCollector errorCollector = ((PlayerComponentListener) videoListener).player.analyticsCollector;
				AnalyticsEventTime errorEventTime = errorCollector.currentEventTime();
				// Reports the video codec error as analytics event 1030.
				errorCollector.sendEvent(errorEventTime, 1030, new ErrorEvent(errorEventTime, codecError, 0));
				return;
			case 12:
				Carrier sizeDispatcher = (Carrier) this.target;
				VideoDimensions videoSize = (VideoDimensions) this.argument;
				VideoEventListener sizeListener = (VideoEventListener) sizeDispatcher.receiver;
				PlayerImpl sizePlayer = ((PlayerComponentListener) sizeListener).player;
				// The size is stored on the player before listeners receive event 25, so a
				// listener reading videoSize sees the new value.
				sizePlayer.videoSize = videoSize;
				sizePlayer.listeners.sendEvent(25, new ListenerEvent(8, videoSize));
				return;
			case 13:
				Carrier releaseDispatcher = (Carrier) this.target;
				String releasedDecoderName = (String) this.argument;
				VideoEventListener releaseListener = (VideoEventListener) releaseDispatcher.receiver;
				AnalyticsCollector releaseCollector = ((PlayerComponentListener) releaseListener).player.analyticsCollector;
				AnalyticsEventTime releaseEventTime = releaseCollector.currentEventTime();
				// Reports the released video decoder name as analytics event 1019; the trailing 1
				// differs from the 0 passed for the audio decoder event in kind 4.
				releaseCollector.sendEvent(releaseEventTime, 1019, new StringEvent(releaseEventTime, releasedDecoderName, 1));
				return;
			case 14:
				ProfileInstallerInitializer initializer = (ProfileInstallerInitializer) this.target;
				Context context = (Context) this.argument;
				initializer.getClass();
				// From API 28 (P) the handler is asynchronous on the main looper; older versions
				// get a plain main-looper Handler.
				Handler handler = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? AsyncHandlers.createAsync(Looper.getMainLooper()) : new Handler(Looper.getMainLooper());
				// Math.max(1000, 1) is 1000, so the random part is 0 to 999 ms; with the added
				// 5000, the write task runs 5000 to 5999 ms later.
				int randomDelayMs = new Random().nextInt(Math.max(1000, 1));
				handler.postDelayed(new ProfileWriteTask(context, 0), randomDelayMs + 5000);
				return;
			case 15:
				LayoutCallback layoutCallback = (LayoutCallback) this.target;
				LayoutInfo layoutInfo = (LayoutInfo) this.argument;
				// A null captured value throws here, before the consumer is called.
				NullChecks.checkNotNullParameter(layoutCallback, "this$0");
				NullChecks.checkNotNullParameter(layoutInfo, "$newLayoutInfo");
				layoutCallback.consumer.accept(layoutInfo);
				return;
			case 16:
				RecordingThread recordingThread = (RecordingThread) this.target;
				CountDownLatch countDownLatch = (CountDownLatch) this.argument;
				NullChecks.checkNotNullParameter(recordingThread, "this$0");
				RecordingListener recordingListener = recordingThread.listener;
				RecordConfig config = recordingThread.config;
				NullChecks.checkNotNullParameter(countDownLatch, "$startLatch");
				try {
					// Setup runs in a fixed order: encoder and format are created, capture is
					// built for that format, recording starts, then the encoder starts and
					// observers are notified before the latch is released.
					ValuePair setup = recordingThread.encoderFactory().create(config, recordingThread);
					AudioEncoder encoder = (AudioEncoder) setup.first;
					MediaFormat mediaFormat = (MediaFormat) setup.second;
					recordingThread.capture = new AudioCapture(config, mediaFormat);
					AudioRecord audioRecord = recordingThread.capture.audioRecord;
					audioRecord.startRecording();
					recordingThread.encoder = encoder;
					NullChecks.checkNotNull(encoder);
					encoder.start();
					recordingThread.notifyStarted();
					// Releases the thread waiting on the start latch once setup succeeds. The
					// countDown in finally covers failures during setup; extra countDown calls
					// have no effect once the count is zero.
					countDownLatch.countDown();
					while (recordingThread.isRunning()) {
						// While paused, the loop emits PAUSE to the state stream and blocks on
						// resumeSignal. The paused flag is ignored until an encoder exists.
						if (recordingThread.encoder != null && recordingThread.paused.get()) {
							RecordingEvents pauseEvents = (RecordingEvents) recordingListener;
							pauseEvents.stateStream.onStateChanged(RecordState.PAUSE);
							recordingThread.resumeSignal.acquire();
						} else {
							AudioCapture capture = recordingThread.capture;
							NullChecks.checkNotNull(capture);
							byte[] buffer = capture.read();
							// Empty reads are skipped and not passed to the encoder.
							if (!(buffer.length == 0)) {
								AudioEncoder activeEncoder = recordingThread.encoder;
								NullChecks.checkNotNull(activeEncoder);
								activeEncoder.encode(buffer);
							}
						}
					}
					return;
				} catch (Exception error) {
					RecordingEvents errorEvents = (RecordingEvents) recordingListener;
					errorEvents.onError(error);
					return;
				} finally {
					countDownLatch.countDown();
					recordingThread.release();
				}
			case 17:
				AudioStreamHandler audioStream = (AudioStreamHandler) this.target;
				byte[] audioBuffer = (byte[]) this.argument;
				NullChecks.checkNotNullParameter(audioStream, "this$0");
				NullChecks.checkNotNullParameter(audioBuffer, "$buffer");
				EventStreamSink audioSink = audioStream.sink;
				// When no sink is attached, the buffer is dropped.
				if (audioSink != null) {
					audioSink.success(audioBuffer);
					return;
				}
				return;
			case 18:
				StateStreamHandler stateHandler = (StateStreamHandler) this.target;
				RecordState recordState = (RecordState) this.argument;
				NullChecks.checkNotNullParameter(stateHandler, "this$0");
				NullChecks.checkNotNullParameter(recordState, "$state");
				EventStreamSink stateSink = stateHandler.sink;
				if (stateSink != null) {
					// Sends the state's value field, not the enum constant.
					stateSink.success(recordState.value);
					return;
				}
				return;
			case 19:
				StateStreamHandler errorHandler = (StateStreamHandler) this.target;
				Exception failure = (Exception) this.argument;
				NullChecks.checkNotNullParameter(errorHandler, "this$0");
				NullChecks.checkNotNullParameter(failure, "$ex");
				EventStreamSink errorSink = errorHandler.sink;
				if (errorSink != null) {
					// Errors are sent with code "-1", the exception message, and the exception
					// itself as details; with no sink they are dropped.
					errorSink.error("-1", failure.getMessage(), failure);
					return;
				}
				return;
			case 20:
				WorkItem workItem = (WorkItem) this.target;
				WorkEntry entry = (WorkEntry) this.argument;
				workItem.getClass();
				// The action runs first; only after it returns does the entry become current and
				// onChanged fire, so an action that throws leaves current unchanged.
				entry.action.run();
				workItem.current = entry;
				workItem.onChanged.run();
				return;
			case 21:
				TaskRegistry registry = (TaskRegistry) this.target;
				WorkItem item = (WorkItem) this.argument;
				synchronized (registry) {
					// Running tasks are copied before item is added, so the loop below updates
					// each previously running task once and does not update item a second time.
					HashSet alreadyRunning = new HashSet(registry.runningTasks);
					registry.waitingTasks.remove(item);
					registry.runningTasks.add(item);
					WorkEntry currentEntry = item.current;
					// The keyed entry is dropped unless its owner exists and is active.
					boolean inactive;
					if (currentEntry != null) {
						Carrier owner = currentEntry.owner;
						inactive = !(owner != null && ((WorkState) owner.payload).isActive());
					} else {
						inactive = true;
					}
					if (inactive) {
						WorkEntry entryForKey = item.current;
						Object key = entryForKey != null ? entryForKey.key() : null;
						if (key != null) {
							registry.tasksById.remove(key);
						}
					}
					// Item is updated first, then every task that was running before it, all while
					// holding the registry's lock.
					registry.update(item);
					Iterator it = alreadyRunning.iterator();
					while (it.hasNext()) {
						registry.update((WorkItem) it.next());
					}
				}
				return;
			case 22:
				ResultForwarder forwarder = (ResultForwarder) this.target;
				List list = (List) this.argument;
				forwarder.receiver.deliver(list);
				return;
			case 23:
				((ReplyHandler) this.target).reply(((NumberValue) this.argument).number);
				return;
			case 24:
				CameraEventSender eventSender = (CameraEventSender) this.target;
				ScreenOrientation screenOrientation = (ScreenOrientation) this.argument;
				eventSender.getClass();
				int ordinal = screenOrientation.ordinal();
				Orientation orientation = Orientation.PORTRAIT_UP;
				// Maps by ordinal: 0 portrait up, 1 portrait down, 2 landscape left, 3 landscape
				// right; any other ordinal keeps PORTRAIT_UP.
				if (ordinal != 0) {
					if (ordinal != 1) {
						if (ordinal != 2) {
							if (ordinal == 3) {
								orientation = Orientation.LANDSCAPE_RIGHT;
							}
						} else {
							orientation = Orientation.LANDSCAPE_LEFT;
						}
					} else {
						orientation = Orientation.PORTRAIT_DOWN;
					}
				}
				// The channel name is the fixed method name followed by the global API's suffix.
				// The orientation is sent as the only element of a list, and the reply goes to a
				// ResultHandler.
				ResultHandler orientationReply = new ResultHandler(10);
				EventApi globalApi = eventSender.globalEventApi;
				String orientationChannel = "dev.flutter.pigeon.camera_android.CameraGlobalEventApi.deviceOrientationChanged" + globalApi.channelSuffix;
				MessageCodec orientationCodec = MessageCodec.INSTANCE;
				Messenger orientationMessenger = globalApi.messenger;
				new MessageChannel(orientationMessenger, orientationChannel, orientationCodec, null).send(new ArrayList(Collections.singletonList(orientation)), new ReplyListener(orientationReply, orientationChannel, 3));
				return;
			case 25:
				CameraEventSender errorSender = (CameraEventSender) this.target;
				String cameraError = (String) this.argument;
				errorSender.getClass();
				ResultHandler errorReply = new ResultHandler(10);
				EventApi eventApi = errorSender.eventApi;
				// Uses eventApi rather than globalEventApi, so the channel suffix comes from that
				// API; the error string is sent as a one-element list.
				String errorChannel = "dev.flutter.pigeon.camera_android.CameraEventApi.error" + eventApi.channelSuffix;
				MessageCodec errorCodec = MessageCodec.INSTANCE;
				Messenger errorMessenger = eventApi.messenger;
				new MessageChannel(errorMessenger, errorChannel, errorCodec, null).send(new ArrayList(Collections.singletonList(cameraError)), new ReplyListener(errorReply, errorChannel, 2));
				return;
			case 26:
				((ReplyHandler) this.target).reply(this.argument);
				return;
			case 27:
				((EventStreamSink) this.target).success((Map) this.argument);
				return;
			default:
				((EventStreamSink) this.target).error("IllegalStateException", "Caught IllegalStateException: " + ((IllegalStateException) this.argument).getMessage(), null);
				return;
		}
	}
}
