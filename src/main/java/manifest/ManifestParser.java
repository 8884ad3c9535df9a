/*
 * Reads a pull parser's events once, from where it stands to the end of the document, and acts
 * only on start tags. The root tag fills in the manifest's versions, time scale, duration and live
 * flag. Each StreamIndex tag starts a new stream that is added to the manifest, and each c tag
 * after it counts one chunk for the most recent stream. A missing required attribute stops parsing
 * with a ParseError.
 */
package manifest;

import common.ParseError;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads a SmoothStreamingMedia document and its StreamIndex elements into a Manifest.
 */
public class ManifestParser {
    public final String baseUri;

    public ManifestParser(String baseUri) {
        this.baseUri = baseUri;
    }

    public Manifest parse(XmlPullParser parser) throws XmlPullParserException, IOException {
        Manifest manifest = new Manifest();
        Manifest.StreamElement stream = null;
        // The current event is handled before next is first called, so a parser already standing
        // on the root start tag still has it read.
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                // End tags, text and other events carry nothing the manifest needs.
                continue;
            }
            switch (parser.getName()) {
                case "SmoothStreamingMedia":
                    // A value that is present but not numeric throws NumberFormatException, not
                    // ParseError.
                    manifest.majorVersion = Integer.parseInt(required(parser, "MajorVersion"));
                    manifest.minorVersion = Integer.parseInt(required(parser, "MinorVersion"));
                    String timeScale = parser.getAttributeValue(null, "TimeScale");
                    // With no TimeScale attribute, 10000000 is used.
                    manifest.timeScale = timeScale == null ? 10000000L : Long.parseLong(timeScale);
                    manifest.duration = Long.parseLong(required(parser, "Duration"));
                    // parseBoolean gives false for a missing attribute or any value other than
                    // "true", and case is ignored.
                    manifest.isLive = Boolean.parseBoolean(parser.getAttributeValue(null, "IsLive"));
                    break;
                case "StreamIndex":
                    stream = new Manifest.StreamElement();
                    stream.type = required(parser, "Type");
                    stream.name = parser.getAttributeValue(null, "Name");
                    manifest.streams.add(stream);
                    break;
                case "c":
                    // A c tag before any StreamIndex is skipped; later ones count toward the
                    // latest stream, even after its element has closed.
                    if (stream != null) {
                        stream.chunkCount++;
                    }
                    break;
                default:
                    break;
            }
        }
        return manifest;
    }

    private static String required(XmlPullParser parser, String name) throws ParseError {
        String value = parser.getAttributeValue(null, name);
        if (value == null) {
            // The ParseError has no cause, only the message naming the missing attribute.
            throw ParseError.create("Missing required field: " + name, null);
        }
        return value;
    }
}
