package audioattrs;

import compat.PlatformCompat;

/**
 * The API 26 builder: from API 26 the platform takes every usage, so none is mapped.
 */
public class Api26AttributesBuilder extends PlatformCompat {
    public Api26AttributesBuilder() throws org.xmlpull.v1.XmlPullParserException {
        super(15);
    }

    @Override
    public AttributesBuilder setAudioUsage(int usage) {
        ((android.media.AudioAttributes.Builder) impl).setUsage(usage);
        return this;
    }
}
