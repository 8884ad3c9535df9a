/*
 * Builds audio attributes step by step; each setter returns a builder, so calls can be chained.
 */
package audioattrs;

import androidx.media.AudioAttributesImpl;

public interface AttributesBuilder {
    AudioAttributesImpl createAudioAttributes();

    AttributesBuilder setContentType(int contentType);

    AttributesBuilder setAudioUsage(int usage);

    AttributesBuilder setFlags(int flags);
}
