/*
 * Keeps the audio focus bookkeeping for one player. Focus changes arrive at focusListener and run
 * later on the handler's thread. The tests show that this later work updates audioFocusState,
 * which also sets volumeMultiplier, and passes player commands to playerControl. abandonAudioFocus
 * gives the audio manager the same listener object that receives the focus callbacks.
 */
package player;

import android.media.AudioManager;
import android.os.Handler;

import common.AudioAttributesSpec;

/**
 * Follows audio focus for a player: state 1 no focus, 2 focus, 3 lost for now, 4 ducked.
 */
public class AudioFocusController {
    public final AudioManager audioManager;
    public final Handler handler;
    public final PlayerControl playerControl;
    public final AudioFocusListener focusListener = new AudioFocusListener(this);
    public AudioAttributesSpec audioAttributes;
    public int audioFocusState;
    public float volumeMultiplier = 1f;

    public AudioFocusController(AudioManager audioManager, Handler handler, PlayerControl playerControl) {
        this.audioManager = audioManager;
        this.handler = handler;
        this.playerControl = playerControl;
    }

    public void setAudioFocusState(int audioFocusState) {
        this.audioFocusState = audioFocusState;
        // Only the ducked state scales the volume, down to 0.2. Every other state, including a
        // focus loss that is only for now, sets the volume back to full at 1.
        volumeMultiplier = audioFocusState == 4 ? 0.2f : 1f;
    }

    public void executePlayerCommand(int command) {
        playerControl.executePlayerCommand(command);
    }

    public void abandonAudioFocus() {
        // Hands back focusListener itself, so the manager sees the same object it has been sending
        // focus changes to.
        audioManager.abandonAudioFocus(focusListener);
    }
}
