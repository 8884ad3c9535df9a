package audioattrs;

import android.media.AudioAttributes;

import compat.PlatformCompat;

import org.xmlpull.v1.XmlPullParserException;

/**
 * The API 26 builder: from API 26 the platform takes every usage, so none is mapped.
 */
public class Api26AttributesBuilder extends PlatformCompat {
    public Api26AttributesBuilder() throws XmlPullParserException {
        super(15);
    }

    /**
     * The usage goes straight to the platform builder; impl must be an AudioAttributes.Builder.
     */
    @Override
    public AttributesBuilder setAudioUsage(int usage) {
        ((AudioAttributes.Builder) impl).setUsage(usage);
        return this;
    }
}
