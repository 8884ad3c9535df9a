/*
 * Adapts many unrelated platform and library objects behind one class by storing the wrapped
 * object in the untyped impl field, whose real type is fixed by the constructor used. Most methods
 * cast impl to the type they expect, so calling one that does not match throws ClassCastException.
 * Font methods score candidates by weight and italic match, load the winner through a temporary
 * file and map native typeface handles back to their family. Cue methods keep an ArrayList sorted
 * by start time and answer lookup, seek and sync queries from it, while the rest forward to the
 * wrapped object.
 */
package compat;

import core.Api29Builder;
import core.BaseBuilder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.fonts.FontStyle;
import android.media.AudioAttributes;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.util.SparseArray;
import android.view.MenuItem;

import androidx.datastore.preferences.protobuf.ByteString;
import androidx.datastore.preferences.protobuf.CodedOutputStream;
import androidx.datastore.preferences.protobuf.MessageLite;
import androidx.datastore.preferences.protobuf.Schema;
import androidx.media.AudioAttributesImpl;
import androidx.media.AudioAttributesImplApi21;

import fontres.FontFamilyEntry;
import fontres.FontResourceEntry;

import text.CueResolver;

import menu.MenuInfo;
import menu.MenuItemModel;
import menu.MenuModel;

import state.FinalState;
import state.InitialState;
import state.State;

import support.MenuHoverListener;
import support.ReaderSource;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import source.ContinuousLoader;
import source.LoaderCallback;
import source.TrackGroupList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import common.FormatInfo;
import common.MimeTypeUtil;
import common.ParseError;
import common.TrackGroupInfo;

import upstream.ResponseParser;

import util.Platform;

import collect.ArrayReadOnlyList;
import collect.ReadOnlyList;

import fonts.FontFileInfo;

import audio.CodecAudioRenderer;
import audio.UnexpectedStateException;

import flow.MutableState;
import flow.StateHolder;

public class PlatformCompat implements MenuHoverListener, audioattrs.AttributesBuilder, LoaderCallback, codec.BufferEnqueuer, CueResolver, ResponseParser, image.DecoderFactory, image.FrameDecoder {
    /**
     * The wrapped object; its runtime type comes from the constructor used and decides which
     * methods can be called on this instance without a ClassCastException.
     */
    public Object impl;

    public PlatformCompat() {
        // The default constructor wraps a map from native typeface handles to font families.
        impl = new ConcurrentHashMap<>();
    }

    /**
     * Chooses the entry closest to the requested style, loads it from resources, caches the
     * typeface under a key built from resources, id, file name and style, and records the family
     * in impl, a ConcurrentHashMap, keyed by the native handle.
     */
    public Typeface createFromFontFamily(Context context, FontFamilyEntry family, Resources resources, int style) {
        // Selector index 1 makes findBestFont read the entries as FontResourceEntry.
        FontResourceEntry bestFont = (FontResourceEntry) findBestFont(family.entries, style, new select.IndexedSelector(1));
        Typeface typeface = null;

        if (bestFont == null) return null;

        int resourceId = bestFont.resourceId;
        String fileName = bestFont.fileName;
        typeface = typefaces.TypefaceHelper.impl.createFromResources(context, resources, resourceId, fileName, style);
        if (typeface != null) {
            String keyName = typefaces.TypefaceHelper.createResourceKey(resources, resourceId, fileName, 0, style);
            typefaces.TypefaceHelper.cache.put(keyName, typeface);
        }

        // Zero means no handle: it stays zero when loading fails or the field cannot be read, and
        // then nothing is recorded in the map.
        long nativeHandle = 0;

        if (typeface != null) {
            try {
                // The handle is read from a private Typeface field by reflection; if that fails
                // the error is logged and the typeface is still returned.
                java.lang.reflect.Field declaredField = Typeface.class.getDeclaredField("native_instance");
                declaredField.setAccessible(true);
                nativeHandle = ((Number) declaredField.get(typeface)).longValue();
            } catch (NoSuchFieldException e) {
                Log.e("TypefaceCompatBaseImpl", "Could not retrieve font from family.", e);
            } catch (IllegalAccessException e) {
                Log.e("TypefaceCompatBaseImpl", "Could not retrieve font from family.", e);
            }
        }
        if (nativeHandle != 0) {
            ((ConcurrentHashMap) impl).put(Long.valueOf(nativeHandle), family);
        }
        return typeface;
    }

    /**
     * Selector index 0 makes findBestFont read the array as FontFileInfo.
     */
    public FontFileInfo findBestFontFile(int style, FontFileInfo[] fonts) {
        return (FontFileInfo) findBestFont(fonts, style, new select.IndexedSelector(0));
    }

    /**
     * Returns null for an empty array or when the chosen font's URI cannot be read; the stream
     * goes to closeQuietly on every path, including success.
     */
    public Typeface createFromFontFiles(Context context, FontFileInfo[] fonts, int style) {
        if (fonts.length < 1) return null;

        FontFileInfo font = findBestFontFile(style, fonts);
        java.io.InputStream inputStream = null;
        try {
            inputStream = context.getContentResolver().openInputStream(font.uri);
            return createFromInputStream(context, inputStream);

        } catch (IOException e) {
            return null;
        } finally {
            tools.Utilities.closeQuietly(inputStream);
        }
    }

    /**
     * Typeface.createFromFile works from a path, so the stream is copied into a temporary file
     * first; the file is deleted on every path, and a failed copy or a RuntimeException while
     * loading gives null.
     */
    public Typeface createFromInputStream(Context context, java.io.InputStream inputStream) {
        File outFile = tools.Utilities.createTempFile(context);
        if (outFile == null) return null;
        try {
            if (tools.Utilities.copyStreamToFile(outFile, inputStream)) {
                return Typeface.createFromFile(outFile.getPath());
            }
            return null;
        } catch (RuntimeException unused) {
            return null;
        } finally {
            outFile.delete();
        }
    }

    /**
     * Same temporary-file route as createFromInputStream, but copies the raw resource with the
     * given id instead of a stream.
     */
    public Typeface createFromResources(Context context, Resources resources, int id, String path, int style) {
        File outFile = tools.Utilities.createTempFile(context);
        if (outFile == null) return null;

        try {
            if (tools.Utilities.copyResourceToFile(outFile, resources, id)) {
                return Typeface.createFromFile(outFile.getPath());
            }
            return null;
        } catch (RuntimeException unused) {
            return null;
        } finally {
            outFile.delete();
        }
    }

    // Lower score is closer: weight distance counts double, an italic mismatch adds one.
    public static Object findBestFont(Object[] fonts, int style, select.IndexedSelector selector) {
        // Only the bold and italic bits of style matter; the target weight is the platform's
        // normal (400) or bold (700) constant.
        int targetWeight = (style & Typeface.BOLD) == 0 ? FontStyle.FONT_WEIGHT_NORMAL : FontStyle.FONT_WEIGHT_BOLD;
        boolean wantsItalic = (style & Typeface.ITALIC) != 0;

        Object bestFont = null;
        // With an empty array the loop does not run and null is returned.
        int bestScore = Integer.MAX_VALUE;

        for (Object font : fonts) {
            int weight;
            // Selector index 0 reads FontFileInfo fields and any other index FontResourceEntry
            // fields, so the selector must match the array's element type.
            switch (selector.index) {
                case 0:
                    weight = ((FontFileInfo) font).weight;
                    break;
                default:
                    weight = ((FontResourceEntry) font).weight;
                    break;
            }
            int weightScore = Math.abs(weight - targetWeight) * 2;
            boolean isItalic;
            switch (selector.index) {
                case 0:
                    isItalic = ((FontFileInfo) font).italic;
                    break;
                default:
                    isItalic = ((FontResourceEntry) font).italic;
                    break;
            }
            // Example: style BOLD|ITALIC against an upright 700 font and an italic 400 font scores
            // 0 + 1 = 1 and 300 * 2 + 0 = 600, so the upright bold font wins.
            int score = weightScore + (isItalic == wantsItalic ? 0 : 1);
            // The strict comparison keeps the first font among equal scores.
            if (bestFont == null || bestScore > score) {
                bestScore = score;
                bestFont = font;
            }
        }
        return bestFont;
    }

    /**
     * Links writer and adapter both ways: writes go to the stream, and the stream's wrapper field
     * points back here, which writeGroup uses to write nested message bodies.
     */
    public PlatformCompat(CodedOutputStream writer) {
        if (writer == null) throw new NullPointerException("output");
        impl = writer;
        writer.wrapper = this;
    }

    /**
     * Copies the spec into a platform AudioAttributes; capture policy is applied only from API 29
     * (Q) and spatialization behavior only from API 32 (S_V2), the levels where the builder gained
     * those settings.
     */
    public PlatformCompat(common.AudioAttributesSpec attributes) {
        AudioAttributes.Builder builder = new AudioAttributes.Builder()
                .setContentType(attributes.contentType)
                .setFlags(attributes.flags)
                .setUsage(attributes.usage);
        int sdkInt = Platform.SDK_INT;

        if (sdkInt >= Build.VERSION_CODES.Q) {
            common.Api29Helper.setCapturePolicy(builder, attributes.capturePolicy);
        }
        if (sdkInt >= Build.VERSION_CODES.S_V2) {
            common.Api32Helper.setSpatialBehavior(builder, attributes.spatialBehavior);
        }

        impl = builder.build();
    }

    // The variant id selects the object this instance wraps.
    public PlatformCompat(int id) throws XmlPullParserException {
        // Ids map as follows: 6 a builder picked by API level, 11 a StateHolder starting at
        // InitialState, 23 an XML pull parser factory, 14 an attributes builder, 15 a platform
        // AudioAttributes.Builder, 20 a SparseArray, 21 a sized container, 26 an ArrayList, 27 a
        // selector with index 0, 28 a CopyOnWriteArrayList, any other id a ConcurrentHashMap.
        if (id != 6) {
            if (id != 11) {
                if (id != 23) {
                    if (id != 14) {
                        if (id != 15) {
                            if (id != 20) {
                                if (id != 21) {
                                    switch (id) {
                                        case 26:
                                            impl = new ArrayList<>();
                                            return;
                                        case 27:
                                            impl = new select.IndexedSelector(0);
                                            return;
                                        case 28:
                                            impl = new CopyOnWriteArrayList<>();
                                            return;
                                        default:
                                            impl = new ConcurrentHashMap<>();
                                            return;
                                    }
                                }
                                impl = new core.SizedContainer(12);
                                return;
                            }
                            impl = new SparseArray<>();
                            return;
                        }
                        impl = new AudioAttributes.Builder();
                        return;
                    }
                    // From API 26 an Api26AttributesBuilder is used; below that the wrapped object
                    // is another PlatformCompat built with id 15 around a plain
                    // AudioAttributes.Builder.
                    impl = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new audioattrs.Api26AttributesBuilder() : new PlatformCompat(15);
                    return;
                }
                try {
                    impl = XmlPullParserFactory.newInstance();
                    return;
                } catch (XmlPullParserException e) {
                    throw new RuntimeException("Couldn't create XmlPullParserFactory instance", e);
                }
            }
            impl = new StateHolder(InitialState.INSTANCE);
            return;
        }
        int sdkInt = Build.VERSION.SDK_INT;
        // API 30 and newer, API 29, and older levels each get their own builder type.
        impl = sdkInt >= Build.VERSION_CODES.R ? new core.Api30Builder() : sdkInt >= Build.VERSION_CODES.Q ? new Api29Builder() : new BaseBuilder();
    }

    /**
     * Wraps any object as given; the methods called later decide what it must be, such as a
     * MediaCodec, CodecAudioRenderer, MultiPeriod or CascadingPopup.
     */
    public PlatformCompat(Object delegate) {
        impl = delegate;
    }

    public PlatformCompat(ReaderSource reader) {
        impl = reader;
    }

    /**
     * Protobuf write methods require impl to be the CodedOutputStream given to the stream
     * constructor.
     */
    public final void writeBool(int fieldNumber, boolean value) {
        ((CodedOutputStream) impl).writeBool(fieldNumber, value);
    }

    public final void writeBytes(int fieldNumber, ByteString value) {
        ((CodedOutputStream) impl).writeBytes(fieldNumber, value);
    }

    /**
     * Doubles are written as fixed64 from their raw IEEE 754 bits; the stream's 64-bit writers
     * take the value before the field number, unlike its 32-bit ones.
     */
    public final void writeDouble(int fieldNumber, double value) {
        CodedOutputStream output = (CodedOutputStream) impl;
        output.writeFixed64(Double.doubleToRawLongBits(value), fieldNumber);
    }

    public final void writeInt32(int fieldNumber, int value) {
        ((CodedOutputStream) impl).writeInt32(fieldNumber, value);
    }

    public final void writeFixed32(int fieldNumber, int value) {
        ((CodedOutputStream) impl).writeFixed32(fieldNumber, value);
    }

    public final void writeFixed64(long value, int fieldNumber) {
        ((CodedOutputStream) impl).writeFixed64(value, fieldNumber);
    }

    /**
     * Floats are written as fixed32 from their raw IEEE 754 bits.
     */
    public final void writeFloat(float value, int fieldNumber) {
        CodedOutputStream output = (CodedOutputStream) impl;
        output.writeFixed32(fieldNumber, Float.floatToRawIntBits(value));
    }

    /**
     * A group is framed by a start-group tag (wire type 3) and an end-group tag (wire type 4) on
     * the same field number, with the body written through the stream's wrapper in between.
     */
    public final void writeGroup(int fieldNumber, Schema schema, Object value) {
        CodedOutputStream output = (CodedOutputStream) impl;
        MessageLite message = (MessageLite) value;
        output.writeTag(fieldNumber, 3);
        schema.writeTo(message, output.wrapper);
        output.writeTag(fieldNumber, 4);
    }

    /**
     * Enums share the int32 varint encoding, so a negative enum value takes ten bytes.
     */
    public final void writeEnum(int fieldNumber, int value) {
        ((CodedOutputStream) impl).writeInt32(fieldNumber, value);
    }

    public final void writeUInt64(long value, int fieldNumber) {
        ((CodedOutputStream) impl).writeUInt64(value, fieldNumber);
    }

    public final void writeMessage(int fieldNumber, Schema schema, Object value) {
        ((CodedOutputStream) impl).writeMessage(fieldNumber, (MessageLite) value, schema);
    }

    public final void writeUInt32(int fieldNumber, int value) {
        ((CodedOutputStream) impl).writeUInt32(fieldNumber, value);
    }

    /**
     * int64 and uint64 share one varint encoding of the two's-complement value, so writeUInt64
     * serves both.
     */
    public final void writeInt64(long value, int fieldNumber) {
        ((CodedOutputStream) impl).writeUInt64(value, fieldNumber);
    }

    /**
     * ZigZag maps signed to unsigned so small magnitudes stay short: 0 to 0, -1 to 1, 1 to 2, -2
     * to 3; for -2, (-2 >> 31) is -1, (-2 << 1) is -4, and -1 ^ -4 = 3.
     */
    public final void writeSInt32(int fieldNumber, int value) {
        ((CodedOutputStream) impl).writeUInt32(fieldNumber, (value >> 31) ^ (value << 1));
    }

    /**
     * Same ZigZag mapping for 64-bit values, with an arithmetic shift by 63 spreading the sign
     * bit.
     */
    public final void writeSInt64(long value, int fieldNumber) {
        ((CodedOutputStream) impl).writeUInt64((value >> 63) ^ (value << 1), fieldNumber);
    }

    public final void writeSFixed32(int fieldNumber, int value) {
        ((CodedOutputStream) impl).writeFixed32(fieldNumber, value);
    }

    public final void writeSFixed64(long value, int fieldNumber) {
        ((CodedOutputStream) impl).writeFixed64(value, fieldNumber);
    }

    /**
     * Requires impl to be an AudioAttributes.Builder, as id 15 gives; each call builds a new
     * AudioAttributes from its current settings.
     */
    @Override
    public AudioAttributesImpl createAudioAttributes() {
        return new AudioAttributesImplApi21(((AudioAttributes.Builder) impl).build());
    }

    /**
     * Id 18 wraps a playback.SizedCache built from value + 1 and value; any other id wraps an
     * AtomicInteger starting at value.
     */
    public PlatformCompat(int value, int id) {
        if (id != 18) {
            impl = new AtomicInteger(value);
        } else {
            impl = new playback.SizedCache(value + 1, value);
        }
    }

    @Override
    public final audioattrs.AttributesBuilder setContentType(int contentType) {
        ((AudioAttributes.Builder) impl).setContentType(contentType);
        return this;
    }

    /**
     * Goes through setUsage so the assistant usage remapping applies here too.
     */
    @Override
    public audioattrs.AttributesBuilder setAudioUsage(int usage) {
        return setUsage(usage);
    }

    @Override
    public final void clear() {
        ((ArrayList) impl).clear();
    }

    /**
     * USAGE_ASSISTANT is stored as USAGE_ASSISTANCE_NAVIGATION_GUIDANCE; every other usage passes
     * through unchanged, and this is returned for chaining.
     */
    public PlatformCompat setUsage(int usage) {
        int platformUsage = usage == AudioAttributes.USAGE_ASSISTANT ? AudioAttributes.USAGE_ASSISTANCE_NAVIGATION_GUIDANCE : usage;
        ((AudioAttributes.Builder) impl).setUsage(platformUsage);
        return this;
    }

    /**
     * Cue methods require impl to be an ArrayList of TimedCues sorted by startTimeUs; an end time
     * of -9223372036854775807 counts as no end. This uses the last cue starting at or before
     * timeUs while it has not ended. Example: cues at 0 (end 5) and 10 (no end): t = 7 gives index
     * 1 and cue 0 has ended, so empty; t = 12 gives the cues at 10.
     */
    @Override
    public final ReadOnlyList getCuesAtTime(long timeUs) {
        int cuePointIndex = indexOfTimeUs(timeUs);

        // Zero means no cue starts at or before timeUs, including an empty list.
        if (cuePointIndex == 0) {
            return ArrayReadOnlyList.EMPTY;
        }

        cues.TimedCues cue = (cues.TimedCues) ((ArrayList) impl).get(cuePointIndex - 1);
        if (cue.endTimeUs == -9223372036854775807L || timeUs < cue.endTimeUs) {
            return cue.cues;
        }
        return ArrayReadOnlyList.EMPTY;
    }

    /**
     * Linear scan for the first cue starting strictly after timeUs; on a sorted list this equals
     * the count of cues starting at or before timeUs, or the size when none start later.
     */
    public final int indexOfTimeUs(long timeUs) {
        for (int i = 0; i < ((ArrayList) impl).size(); ++i) {
            if (timeUs < ((cues.TimedCues) ((ArrayList) impl).get(i)).startTimeUs) {
                return i;
            }
        }
        return ((ArrayList) impl).size();
    }

    /**
     * Snaps a seek target to the start of the cue still covering timeUs or the end of the cue that
     * finished before it; the no-time value means nothing starts at or before timeUs. With cues 0
     * to 5 and 10 open-ended: t = 3 gives 0, t = 7 gives 5, t = 10 gives 10.
     */
    @Override
    public final long getAdjustedSeekPositionUs(long timeUs) {
        if (((ArrayList) impl).isEmpty()) return -9223372036854775807L;

        if (timeUs < ((cues.TimedCues) ((ArrayList) impl).get(0)).startTimeUs) {
            return -9223372036854775807L;
        }
        for (int i = 1; i < ((ArrayList) impl).size(); ++i) {
            long startTimeUs = ((cues.TimedCues) ((ArrayList) impl).get(i)).startTimeUs;
            if (timeUs == startTimeUs) {
                return startTimeUs;
            }
            if (timeUs < startTimeUs) {
                cues.TimedCues cue = (cues.TimedCues) ((ArrayList) impl).get(i - 1);
                return cue.endTimeUs == -9223372036854775807L || cue.endTimeUs > timeUs ? cue.startTimeUs : cue.endTimeUs;
            }
        }
        cues.TimedCues lastCue = (cues.TimedCues) tools.Utilities.last((ArrayList) impl);
        return lastCue.endTimeUs == -9223372036854775807L || timeUs < lastCue.endTimeUs ? lastCue.startTimeUs : lastCue.endTimeUs;
    }

    /**
     * Returns the next time at which the active cues change: the preceding cue's end when it lies
     * strictly between timeUs and the next start, else that start; Long.MIN_VALUE means none. With
     * cues 0 to 5 and 10 open-ended: t = 3 gives 5, t = 7 gives 10, t = 12 gives Long.MIN_VALUE.
     */
    @Override
    public final long getNextSyncTimeUs(long timeUs) {
        if (((ArrayList) impl).isEmpty()) return Long.MIN_VALUE;
        if (timeUs < ((cues.TimedCues) ((ArrayList) impl).get(0)).startTimeUs) {
            return ((cues.TimedCues) ((ArrayList) impl).get(0)).startTimeUs;
        }
        for (int i = 1; i < ((ArrayList) impl).size(); ++i) {
            cues.TimedCues cue = (cues.TimedCues) ((ArrayList) impl).get(i);
            if (timeUs < cue.startTimeUs) {
                long previousEndTimeUs = ((cues.TimedCues) ((ArrayList) impl).get(i - 1)).endTimeUs;
                return previousEndTimeUs == -9223372036854775807L || previousEndTimeUs <= timeUs || previousEndTimeUs >= cue.startTimeUs ? cue.startTimeUs : previousEndTimeUs;
            }
        }
        long lastCueEndTimeUs = ((cues.TimedCues) tools.Utilities.last((ArrayList) impl)).endTimeUs;
        // After the last start only its end can still change the cues, and only if it is set and
        // later than timeUs.
        return lastCueEndTimeUs == -9223372036854775807L || timeUs >= lastCueEndTimeUs ? Long.MIN_VALUE : lastCueEndTimeUs;
    }

    /**
     * Removes every cue starting at or before timeUs in one subList clear, using indexOfTimeUs as
     * the count.
     */
    @Override
    public final void removeCuesBefore(long timeUs) {
        int removeCount = indexOfTimeUs(timeUs);
        if (removeCount > 0) {
            ((ArrayList) impl).subList(0, removeCount).clear();
        }
    }

    /**
     * Inserts after every cue with an equal or earlier start, keeping the list sorted and equal
     * starts in arrival order, and returns true only if getCuesAtTime(startPositionUs) would now
     * pick this cue. Example: starts 0, 10, 20, new open-ended cue at 15, position 22: it covers
     * 22, but the cue at 20 has begun, so false, and it lands between 10 and 20.
     */
    @Override
    public final boolean insertCuePoint(cues.TimedCues cue, long startPositionUs) {
        boolean isPlayable = false;
        long cueTimeUs = cue.startTimeUs;
        tools.Utilities.checkArgument(cueTimeUs != -9223372036854775807L);
        if (cueTimeUs <= startPositionUs && (cue.endTimeUs == -9223372036854775807L || startPositionUs < cue.endTimeUs)) {
            isPlayable = true;
        }
        // Scans backwards from the end, so appending in time order stops after one comparison.
        int i = ((ArrayList) impl).size() - 1;
        while (true) {
            if (i >= 0) {
                if (cueTimeUs < ((cues.TimedCues) ((ArrayList) impl).get(i)).startTimeUs) {
                    if (((cues.TimedCues) ((ArrayList) impl).get(i)).startTimeUs <= startPositionUs) {
                        isPlayable = false;
                    }
                } else {
                    break;
                }
            } else {
                i = -1;
                break;
            }
            i--;
        }
        ((ArrayList) impl).add(i + 1, cue);
        return isPlayable;
    }

    @Override
    public final audioattrs.AttributesBuilder setFlags(int flags) {
        ((AudioAttributes.Builder) impl).setFlags(flags);
        return this;
    }

    @Override
    public final void flush() {
    }

    @Override
    public final void release() {
    }

    /**
     * Each call makes a fresh pull parser from the wrapped factory; the null encoding lets the
     * parser detect it, the URI string goes to the manifest parser, and XML errors become a
     * ParseError.
     */
    @Override
    public final Object parseXml(Uri uri, datasource.SourceInputStream dataSource) throws IOException {
        try {
            XmlPullParser newPullParser = ((XmlPullParserFactory) impl).newPullParser();
            newPullParser.setInput(dataSource, null);
            return new manifest.ManifestParser(uri.toString()).parse(newPullParser);
        } catch (XmlPullParserException e) {
            throw ParseError.create(null, e);
        }
    }

    /**
     * Codec methods require impl to be a MediaCodec and pass offset 0; the crypto info comes from
     * cryptoData.
     */
    @Override
    public final void queueSecureInputBuffer(int index, decoder.CryptoData cryptoData, long presentationTimeUs, int flags) {
        ((MediaCodec) impl).queueSecureInputBuffer(index, 0, cryptoData.cryptoInfo, presentationTimeUs, flags);
    }

    @Override
    public final void setParameters(Bundle bundle) {
        ((MediaCodec) impl).setParameters(bundle);
    }

    /**
     * Arguments are reordered to the platform signature, which puts presentation time before
     * flags.
     */
    @Override
    public final void queueInputBuffer(int index, int size, int flags, long presentationTimeUs) {
        ((MediaCodec) impl).queueInputBuffer(index, 0, size, presentationTimeUs, flags);
    }

    /**
     * Logs the error, then posts it through the renderer's event dispatcher; with no handler it is
     * only logged.
     */
    public final void onAudioSinkError(Exception exc) {
        util.Logger.error("MediaCodecAudioRenderer", "Audio sink error", exc);
        support.EventDispatcher dispatcher = ((CodecAudioRenderer) impl).eventDispatcher;
        Handler handler = dispatcher.handler;
        if (handler != null) {
            handler.post(new audio.AudioEventRunnable(dispatcher, exc, 1));
        }
    }

    @Override
    public final void onReset() {
    }

    @Override
    public final void onContinueLoadingRequested(ContinuousLoader loader) {
        playback.MultiPeriod period = (playback.MultiPeriod) impl;
        period.callback.onContinueLoading(period);
    }

    @Override
    public final void onStop() {
    }

    public final State getState() {
        return (State) ((StateHolder) impl).getValue();
    }

    // Idle or initial states are replaced, progress only moves forward, final states stay.
    public final void updateState(State newState) {
        app.coroutines.context.ContextSupport.checkNotNull(newState, "newState");
        MutableState flowState = (MutableState) impl;
        StateHolder holder;
        Object value;
        Object next;
        // Compare-and-set loop: reads the current state, works out the next one and retries if the
        // holder changed in between; null values are swapped for NullMarker.NULL before comparing.
        do {
            holder = (StateHolder) flowState;
            value = holder.getValue();
            State current = (State) value;
            next = current;
            if (!(next instanceof state.IdleState) && !app.coroutines.context.ContextSupport.areEqual(next, InitialState.INSTANCE)) {
                if (!(next instanceof state.ProgressState)) {
                    // A state that is not idle, initial, progress or final throws
                    // UnexpectedStateException; a final state keeps itself as next, so the set
                    // succeeds with no change.
                    if (!(next instanceof FinalState)) {
                        throw new UnexpectedStateException();
                    }
                } else {
                    int rank = current.rank;
                    // Example: from progress rank 2, a new state of rank 3 replaces it, while rank
                    // 2 or lower is dropped.
                    if (newState.rank > rank) {
                        next = newState;
                    }
                }
            } else {
                next = newState;
            }
            if (value == null) {
                value = internal.NullMarker.NULL;
            }
            if (next == null) {
                next = internal.NullMarker.NULL;
            }
        } while (!holder.compareAndSet(value, next));
    }

    /**
     * Cancels every pending callback on the popup's handler, then, if the hovered menu is one of
     * the popup's open menus, posts a HoverRunnable 200 ms ahead carrying the next open menu's
     * info, or null for the last one.
     */
    @Override
    public final void scheduleTask(MenuModel menuModel, MenuItemModel menuItem) {
        menu.CascadingPopup popup = (menu.CascadingPopup) impl;
        Handler handler = popup.handler;
        handler.removeCallbacksAndMessages(null);

        int index = -1;
        for (int i = 0; i < popup.infos.size(); i++) {
            if (menuModel == popup.infos.get(i).menu) {
                index = i;
                break;
            }
        }

        if (index == -1) {
            return;
        }

        int nextIndex = index + 1;
        MenuInfo nextInfo = null;
        if (nextIndex < popup.infos.size()) {
            nextInfo = popup.infos.get(nextIndex);
        }
        Runnable runnable = new menu.HoverRunnable(this, nextInfo, menuItem, menuModel, 0);

        long runAtMillis = SystemClock.uptimeMillis() + 200L;
        // Using menuModel as the token lets cancelScheduled remove only that menu's pending
        // runnables.
        popup.handler.postAtTime(runnable, menuModel, runAtMillis);
    }

    @Override
    public final void cancelScheduled(MenuModel menuModel, MenuItem menuItem) {
        menu.CascadingPopup popup = (menu.CascadingPopup) impl;
        popup.handler.removeCallbacksAndMessages(menuModel);
    }

    /**
     * Each call counts one pending preparation down; only a call that brings the count to zero or
     * below builds the period's track group list and reports the period prepared.
     */
    public final void rebuildTrackGroups() {
        playback.MultiPeriod period = (playback.MultiPeriod) impl;
        int pendingCount = period.pendingCount - 1;
        period.pendingCount = pendingCount;
        // Example: with a count of 3, the first two calls return here and the third builds the
        // list.
        if (pendingCount > 0) {
            return;
        }
        playback.StreamWrapper[] wrappers = period.wrappers;
        // Two passes: the first sums group counts to size the array, the second copies the groups
        // in wrapper order.
        int groupCount = 0;
        for (playback.StreamWrapper wrapper : wrappers) {
            wrapper.ensurePrepared();
            groupCount += wrapper.trackGroups.length;
        }
        TrackGroupInfo[] groups = new TrackGroupInfo[groupCount];
        int wrapperCount = wrappers.length;
        int wrapperIndex = 0;
        int groupIndex = 0;
        while (wrapperIndex < wrapperCount) {
            playback.StreamWrapper wrapper = wrappers[wrapperIndex];
            wrapper.ensurePrepared();
            int wrapperGroupCount = wrapper.trackGroups.length;
            for (int j = 0; j < wrapperGroupCount; j++) {
                wrapper.ensurePrepared();
                groups[groupIndex] = wrapper.trackGroups.get(j);
                groupIndex++;
            }
            wrapperIndex++;
        }
        period.trackGroups = new TrackGroupList(groups);
        period.callback.onPrepared(period);
    }

    /**
     * Marks each entry whose listener is this exact object as released, then removes it; a
     * CopyOnWriteArrayList iterates a snapshot, so removal inside the loop is allowed and every
     * matching entry is handled.
     */
    public final void removeListener(listeners.EventCallback listener) {
        for (upstream.ListenerEntry entry : (CopyOnWriteArrayList<upstream.ListenerEntry>) impl) {
            if (entry.listener == listener) {
                entry.released = true;
                ((CopyOnWriteArrayList) impl).remove(entry);
            }
        }
    }

    /**
     * Non-image or missing MIME types give create(0, 0, 0, 0), supported images create(4, 0, 0,
     * 0), other images create(1, 0, 0, 0). JPEG, BMP, PNG and WebP pass at any level, HEIC and
     * HEIF from API 26, AVIF from API 34. Example: image/avif on API 33 maps to index 6, fails the
     * check and gives create(1, 0, 0, 0).
     */
    public final int getImageCapabilities(FormatInfo formatInfo) {
        String mimeType = formatInfo.sampleMimeType;
        if (mimeType == null || !MimeTypeUtil.isImage(mimeType)) {
            return capability.Capabilities.create(0, 0, 0, 0);
        }

        int sdkInt = Platform.SDK_INT;
        boolean isSupported = true;
        int typeIndex;
        switch (mimeType) {
            case "image/heic":
                typeIndex = 0;
                break;
            case "image/heif":
                typeIndex = 1;
                break;
            case "image/jpeg":
                typeIndex = 2;
                break;
            case "image/bmp":
                typeIndex = 3;
                break;
            case "image/png":
                typeIndex = 4;
                break;
            case "image/webp":
                typeIndex = 5;
                break;
            case "image/avif":
                typeIndex = 6;
                break;
            default:
                typeIndex = -1;
                break;
        }
        switch (typeIndex) {
            case 0:
            case 1:
                if (sdkInt < Build.VERSION_CODES.O) {
                    isSupported = false;
                    break;
                }
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                break;
            case 6:
                if (sdkInt < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    isSupported = false;
                    break;
                }
                break;
            default:
                isSupported = false;
                break;
        }

        if (isSupported) {
            return capability.Capabilities.create(4, 0, 0, 0);
        }
        return capability.Capabilities.create(1, 0, 0, 0);
    }
}
