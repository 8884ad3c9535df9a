/*
 * Receives audio focus changes from the platform and does not handle them on the calling thread:
 * it posts a MultiRunnable carrying the change code to the controller's handler.
 */
package player;

import android.media.AudioManager;

import app.tasks.MultiRunnable;

public class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final AudioFocusController controller;

    public AudioFocusListener(AudioFocusController controller) {
        this.controller = controller;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        controller.handler.post(new MultiRunnable(focusChange, 1, this));
    }
}
