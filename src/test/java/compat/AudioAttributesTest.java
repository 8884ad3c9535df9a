/*
 * Checks the platform AudioAttributes produced from a spec and through the compat builder. Two
 * builders are compared: one made from the number 15 and one taken from the impl of
 * PlatformCompat(14). They treat usage 16 differently.
 */
package compat;

import static org.junit.Assert.assertEquals;

import android.media.AudioAttributes;

import androidx.media.AudioAttributesImplApi21;

import audioattrs.AttributesBuilder;

import common.AudioAttributesSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AudioAttributesTest {
    /**
     * Sets a fixed content type and flag plus the given usage, then unwraps the platform object.
     * The cast requires the builder to produce the API 21 implementation.
     */
    static AudioAttributes build(AttributesBuilder builder, int usage) {
        return ((AudioAttributesImplApi21) builder.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setFlags(AudioAttributes.FLAG_AUDIBILITY_ENFORCED).setAudioUsage(usage).createAudioAttributes()).audioAttributes;
    }

    @Test
    public void buildsPlatformAttributesFromASpec() {
        AudioAttributesSpec spec = new AudioAttributesSpec();
        spec.contentType = AudioAttributes.CONTENT_TYPE_SONIFICATION;
        spec.flags = AudioAttributes.FLAG_AUDIBILITY_ENFORCED;
        spec.usage = AudioAttributes.USAGE_GAME;
        spec.capturePolicy = AudioAttributes.ALLOW_CAPTURE_BY_SYSTEM;
        spec.spatialBehavior = AudioAttributes.SPATIALIZATION_BEHAVIOR_NEVER;
        AudioAttributes attributes = (AudioAttributes) new PlatformCompat(spec).impl;
        assertEquals(AudioAttributes.CONTENT_TYPE_SONIFICATION, attributes.getContentType());
        // Masking checks only the enforced bit, so any other bit set in the flags does not fail
        // the assertion.
        assertEquals(AudioAttributes.FLAG_AUDIBILITY_ENFORCED, attributes.getFlags() & AudioAttributes.FLAG_AUDIBILITY_ENFORCED);
        assertEquals(AudioAttributes.USAGE_GAME, attributes.getUsage());
        assertEquals(AudioAttributes.ALLOW_CAPTURE_BY_SYSTEM, attributes.getAllowedCapturePolicy());
        assertEquals(AudioAttributes.SPATIALIZATION_BEHAVIOR_NEVER, attributes.getSpatializationBehavior());
    }

    @Test
    public void buildsThroughTheCompatBuilder() throws Exception {
        AudioAttributes attributes = build(new PlatformCompat(15), AudioAttributes.USAGE_GAME);
        assertEquals(AudioAttributes.CONTENT_TYPE_SONIFICATION, attributes.getContentType());
        assertEquals(AudioAttributes.FLAG_AUDIBILITY_ENFORCED, attributes.getFlags() & AudioAttributes.FLAG_AUDIBILITY_ENFORCED);
        assertEquals(AudioAttributes.USAGE_GAME, attributes.getUsage());
    }

    @Test
    public void usageSixteenIsMappedOnlyBelowTheApi26Builder() throws Exception {
        // The builder from 15 turns usage 16 into 12, while the one obtained as the impl of
        // PlatformCompat(14) keeps 16.
        assertEquals(12, build(new PlatformCompat(15), 16).getUsage());
        assertEquals(16, build((AttributesBuilder) new PlatformCompat(14).impl, 16).getUsage());
    }
}
