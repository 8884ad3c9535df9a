/*
 * Subclasses are handed a typeface once one has been loaded.
 */
package support;

import android.graphics.Typeface;

public abstract class TypefaceCallback {
    public abstract void onTypefaceLoaded(Typeface typeface);
}
