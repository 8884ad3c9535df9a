/*
 * Logs a warning whose message is the prefix followed directly by the number, for example "size="
 * and 3 give "size=3".
 */
package logging;

import android.util.Log;

public final class LogHelper {
    private LogHelper() {
    }

    public static void warn(String prefix, int value, String tag) {
        Log.w(tag, prefix + value);
    }
}
