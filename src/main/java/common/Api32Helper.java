/*
 * Sets spatialization behavior on a platform attributes builder, a method present from API 32.
 */
package common;

import android.media.AudioAttributes;

public final class Api32Helper {
    private Api32Helper() {
    }

    public static void setSpatialBehavior(AudioAttributes.Builder builder, int spatialBehavior) {
        builder.setSpatializationBehavior(spatialBehavior);
    }
}
