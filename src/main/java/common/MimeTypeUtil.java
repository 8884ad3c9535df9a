/*
 * Tests whether a MIME type's top-level type is image.
 */
package common;

public final class MimeTypeUtil {
    private MimeTypeUtil() {
    }

    public static boolean isImage(String mimeType) {
        int slash = mimeType.indexOf('/');
        // For example, image/png is an image, while a string with no slash is not.
        return slash != -1 && "image".equals(mimeType.substring(0, slash));
    }
}
