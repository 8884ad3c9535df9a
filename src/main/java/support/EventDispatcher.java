/*
 * Pairs a handler with a listener object.
 */
package support;

import android.os.Handler;

public class EventDispatcher {
    public Handler handler;
    public Object listener;
}
