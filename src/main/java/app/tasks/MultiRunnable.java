/*
 * Runs one of three small callbacks chosen by kind, with an int code beside the target. Kind 0
 * only dereferences a typeface callback. Kind 1 applies an audio focus change to the player's
 * focus controller. Any other kind reports system UI visibility over a method channel. For kind 1,
 * the code is an AudioManager focus-change constant that decides which player command and focus
 * state the controller receives.
 */
package app.tasks;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.view.View;

import channels.MethodInvoker;

import common.AudioAttributesSpec;

import java.util.Arrays;

import logging.LogHelper;

import player.AudioFocusController;
import player.AudioFocusListener;

import support.ChannelHolder;
import support.TypefaceCallback;

public final class MultiRunnable implements Runnable {
	public final int kind;
	public final Object target;
	/**
	 * For kind 1 this is an AudioManager focus change; for the default branch it is a set of
	 * system UI visibility flags.
	 */
	public final int code;

	/**
	 * The parameter order is code, kind, target, which differs from the field order.
	 */
	public MultiRunnable(int code, int kind, Object target) {
		this.kind = kind;
		this.target = target;
		this.code = code;
	}

	@Override
	public final void run() {
		int focusState = 4;
		boolean systemUiVisible = true;

		switch (this.kind) {
			case 0:
				((TypefaceCallback) this.target).getClass();
				return;
			case 1:
				AudioFocusController controller = ((AudioFocusListener) this.target).controller;
				controller.getClass();
				// Focus gain sets state 2 and sends command 1. Permanent loss sends -1, abandons
				// focus and sets state 1. Any other code is only logged.
				if (this.code != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK && this.code != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
					if (this.code != AudioManager.AUDIOFOCUS_LOSS) {
						if (this.code != AudioManager.AUDIOFOCUS_GAIN) {
							LogHelper.warn("Unknown focus change type: ", this.code, "AudioFocusManager");
							return;
						}
						controller.setAudioFocusState(2);
						controller.executePlayerCommand(1);
						return;
					}
					controller.executePlayerCommand(-1);
					controller.abandonAudioFocus();
					controller.setAudioFocusState(1);
					return;
				}
				// A transient loss always pauses; ducking pauses only for speech content.
				if (this.code != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
					AudioAttributesSpec attributes = controller.audioAttributes;
					if (attributes != null && attributes.contentType == AudioAttributes.CONTENT_TYPE_SPEECH) {
						controller.executePlayerCommand(0);
						focusState = 3;
					}
				} else {
					controller.executePlayerCommand(0);
					focusState = 3;
				}
				// A ducking loss for non-speech content sends no command and leaves focusState at
				// its initial 4.
				controller.setAudioFocusState(focusState);
				return;
			default:
				io.flutter.plugin.platform.d_2 platformPlugin = ((io.flutter.plugin.platform.c_2) this.target).b;
				ChannelHolder channelHolder = (this.code & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0 ? platformPlugin.b : platformPlugin.b;
				// A set fullscreen bit reports the system UI as hidden and a clear bit as visible;
				// the flag is sent as a one-element Boolean list.
				if ((this.code & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0) {
					systemUiVisible = false;
				}
				((MethodInvoker) channelHolder.channel).invoke("SystemChrome.systemUIChange", Arrays.asList(new Boolean[]{Boolean.valueOf(systemUiVisible)}), null);
				return;
		}
	}
}
