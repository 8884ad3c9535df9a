// Stand-in for androidx.profileinstaller's ProfileInstaller (Google's repository, not served
// here): the device's runtime installs profiles, so writing one leaves a marker file in the app's
// files folder.
package androidx.profileinstaller;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public final class ProfileInstaller {
    public static final String MARKER = "profile-written";

    private ProfileInstaller() {
    }

    public static void writeProfile(Context context) {
        try {
            new File(context.getFilesDir(), MARKER).createNewFile();
        } catch (IOException ignored) {
        }
    }
}
