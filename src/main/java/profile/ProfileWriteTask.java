/*
 * A deferred task that acts only according to its kind, checked when run is called. Any kind other
 * than 0 does nothing, and kind 0 uses the context that was stored when the task was built.
 */
package profile;

import android.content.Context;

import androidx.profileinstaller.ProfileInstaller;

/**
 * A deferred profile task; kind 0 writes the app's profile.
 */
public final class ProfileWriteTask implements Runnable {
    public final Context context;
    public final int kind;

    public ProfileWriteTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            ProfileInstaller.writeProfile(context);
        }
    }
}
