/*
 * Tests font selection and typeface loading in PlatformCompat: picking the closest font file for a
 * style, and loading from files, from a stream and from a resource family. The family test also
 * reads the shared TypefaceHelper cache and the compat's map from native typeface handle to
 * family.
 */
package compat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;

import fontres.FontFamilyEntry;
import fontres.FontResourceEntry;

import fonts.FontFileInfo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import typefaces.TypefaceHelper;

@RunWith(RobolectricTestRunner.class)
public class FontsTest {
    final Context context = RuntimeEnvironment.getApplication();
    final PlatformCompat compat = new PlatformCompat();

    static FontFileInfo font(int weight, boolean italic, Uri uri) {
        FontFileInfo font = new FontFileInfo();
        font.weight = weight;
        font.italic = italic;
        font.uri = uri;
        return font;
    }

    /**
     * Every entry uses the same framework drawable id; only the file name, weight and italic flag
     * differ.
     */
    static FontResourceEntry entry(int weight, boolean italic) {
        FontResourceEntry entry = new FontResourceEntry();
        entry.resourceId = android.R.drawable.ic_delete;
        entry.fileName = "res/font" + weight + ".ttf";
        entry.weight = weight;
        entry.italic = italic;
        return entry;
    }

    @Test
    public void picksTheClosestFontForEachStyle() {
        FontFileInfo[] fonts = {font(400, false, null), font(600, false, null), font(700, false, null), font(700, true, null)};
        // Style 0 takes the upright 400 font and style 1 the upright 700. For style 2 the upright
        // 400 beats the italic 700, so a weight gap costs more than an italic mismatch.
        assertSame(fonts[0], compat.findBestFontFile(0, fonts));
        assertSame(fonts[2], compat.findBestFontFile(1, fonts));
        assertSame(fonts[0], compat.findBestFontFile(2, fonts));
        assertSame(fonts[3], compat.findBestFontFile(3, fonts));
    }

    @Test
    public void weightDistanceCountsDoubleAndTiesKeepTheEarlierFont() {
        FontFileInfo[] fonts = {font(701, false, null), font(700, true, null), font(700, true, null)};
        // The assertions fit a score of twice the weight gap plus one for a wrong italic flag. The
        // upright 701 scores 2, each italic 700 scores 1, and the tie keeps index 1.
        assertSame(fonts[1], compat.findBestFontFile(1, fonts));
    }

    @Test
    public void loadsATypefaceFromFontFiles() throws IOException {
        File file = new File(context.getFilesDir(), "a.ttf");
        try (FileOutputStream output = new FileOutputStream(file)) {
            output.write(new byte[] {1, 2, 3});
        }
        assertNotNull(compat.createFromFontFiles(context, new FontFileInfo[] {font(400, false, Uri.fromFile(file))}, 0));
        // An empty array and a file that does not exist both give null.
        assertNull(compat.createFromFontFiles(context, new FontFileInfo[0], 0));
        assertNull(compat.createFromFontFiles(context, new FontFileInfo[] {font(400, false, Uri.fromFile(new File(file + ".missing")))}, 0));
    }

    @Test
    public void loadsATypefaceFromAStreamThroughATemporaryFile() {
        assertNotNull(compat.createFromInputStream(context, new ByteArrayInputStream(new byte[] {1, 2, 3})));
        // The cache directory is empty afterward, so any copy made there must have been deleted.
        assertArrayEquals(new String[0], context.getCacheDir().list());
    }

    @Test
    public void loadsAFontFamilyCachesAndRecordsIt() throws Exception {
        FontFamilyEntry family = new FontFamilyEntry();
        family.entries = new FontResourceEntry[] {entry(400, false), entry(700, false)};
        Typeface typeface = compat.createFromFontFamily(context, family, context.getResources(), 1);
        assertNotNull(typeface);
        // Style 1 selects the 700 entry, so the key is built from that entry's file name, the
        // shared id, and the arguments 0 and 1.
        String key = TypefaceHelper.createResourceKey(context.getResources(), android.R.drawable.ic_delete, "res/font700.ttf", 0, 1);
        assertSame(typeface, TypefaceHelper.cache.get(key));
        // native_instance is a private Typeface field, read by reflection to get the handle that
        // the compat's map is keyed by.
        java.lang.reflect.Field handle = Typeface.class.getDeclaredField("native_instance");
        handle.setAccessible(true);
        assertSame(family, ((Map) compat.impl).get(handle.get(typeface)));
        assertNotNull(compat.createFromResources(context, context.getResources(), android.R.drawable.ic_delete, "x", 0));
    }
}
