/*
 * Shared typeface helpers: a platform compat instance, an LRU cache that holds up to 16 typefaces,
 * and createResourceKey. createResourceKey joins package name, path, cookie, resource id and style
 * with dashes, so changing any one of them gives a different cache key.
 */
package typefaces;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.LruCache;

import compat.PlatformCompat;

public final class TypefaceHelper {
    public static final PlatformCompat impl = new PlatformCompat();

    public static final LruCache<String, Typeface> cache = new LruCache<>(16);

    private TypefaceHelper() {
    }

    public static String createResourceKey(Resources resources, int id, String path, int cookie, int style) {
        return resources.getResourcePackageName(id) + "-" + path + "-" + cookie + "-" + id + "-" + style;
    }
}
