/*
 * Checks that two tasks posted to the main looper deliver only one typeface to the callback: the
 * first hands over its typeface, and the second, built with -3, adds nothing to the list.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.TypefaceCallback;

@RunWith(RobolectricTestRunner.class)
public class TypefaceTasksTest {
    @Test
    public void deliversALoadedTypefaceToTheCallback() {
        List<Typeface> loaded = new ArrayList<>();
        TypefaceCallback callback = new TypefaceCallback() {
            @Override
            public void onTypefaceLoaded(Typeface typeface) {
                loaded.add(typeface);
            }
        };
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new DispatchRunnable(callback, Typeface.DEFAULT_BOLD, 0));
        handler.post(new MultiRunnable(-3, 0, callback));
        // Posted tasks run only when the main looper is idled, and they run in the order they were
        // posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(Typeface.DEFAULT_BOLD), loaded);
    }
}
