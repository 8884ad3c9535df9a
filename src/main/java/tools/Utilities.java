/*
 * Static helpers for copying font data into temporary cache files, plus small checks.
 * createTempFile makes the file. copyResourceToFile opens a raw resource and passes it to
 * copyStreamToFile. Both copy methods report an I/O failure as false rather than throwing.
 */
package tools;

import android.content.Context;
import android.content.res.Resources;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class Utilities {
    private Utilities() {
    }

    // A new empty file in the cache folder, or null when none can be made.
    public static File createTempFile(Context context) {
        try {
            // The prefix ".font" meets the three-character minimum of File.createTempFile, and a
            // null suffix makes the name end in ".tmp".
            return File.createTempFile(".font", null, context.getCacheDir());
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean copyStreamToFile(File file, InputStream inputStream) {
        // Opening with append set to false overwrites any earlier contents. Only the output stream
        // is closed here; the input stream is left to the caller.
        try (FileOutputStream output = new FileOutputStream(file, false)) {
            byte[] buffer = new byte[1024];
            int read;
            // read returns -1 only at the end of the stream. The count it returns is passed to
            // write because the last chunk is usually shorter than 1024 bytes.
            while ((read = inputStream.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean copyResourceToFile(File file, Resources resources, int id) {
        InputStream inputStream = null;
        try {
            inputStream = resources.openRawResource(id);
            return copyStreamToFile(file, inputStream);
        } finally {
            // This runs even when openRawResource throws. In that case inputStream is still null,
            // and closeQuietly skips it.
            closeQuietly(inputStream);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static <T> T last(List<T> list) {
        // An empty list makes the index -1, which throws IndexOutOfBoundsException.
        return list.get(list.size() - 1);
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}
