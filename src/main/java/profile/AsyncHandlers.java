/*
 * Wraps Handler.createAsync, whose handlers send asynchronous messages that sync barriers do not
 * hold back.
 */
package profile;

import android.os.Handler;
import android.os.Looper;

public final class AsyncHandlers {
    private AsyncHandlers() {
    }

    public static Handler createAsync(Looper looper) {
        return Handler.createAsync(looper);
    }
}
