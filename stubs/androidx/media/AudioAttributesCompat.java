// Replacement for androidx.media's AudioAttributesCompat (not served): only its static int is read.
package androidx.media;

public class AudioAttributesCompat {
    public static int b;
}
