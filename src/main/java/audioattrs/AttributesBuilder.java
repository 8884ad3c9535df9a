package audioattrs;

import androidx.media.AudioAttributesImpl;

public interface AttributesBuilder {
    AudioAttributesImpl createAudioAttributes();

    AttributesBuilder setContentType2(int contentType);

    AttributesBuilder setAudioUsage(int usage);

    AttributesBuilder setFlags2(int flags);
}
