/*
 * Holds one lock object, created once when the class loads.
 */
package app.tasks;

import java.util.WeakHashMap;

public abstract class SharedState {
	public static final Object PRELOAD_LOCK;

	static {
		new ThreadLocal<>();
		new WeakHashMap<>(0);
		PRELOAD_LOCK = new Object();
	}
}
