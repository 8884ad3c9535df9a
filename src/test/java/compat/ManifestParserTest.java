/*
 * Parses streaming manifest XML through PlatformCompat(23) and checks the fields read and the
 * errors raised. Malformed XML and a missing required attribute both surface as ParseError, an
 * IOException, and the cause or the message tells them apart.
 */
package compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import common.ParseError;

import datasource.SourceInputStream;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import manifest.Manifest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParserException;

@RunWith(RobolectricTestRunner.class)
public class ManifestParserTest {
    static Object parse(String xml) throws Exception {
        return new PlatformCompat(23).parseXml(Uri.parse("http://localhost/Manifest"), new SourceInputStream(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))));
    }

    @Test
    public void parsesAStreamingManifest() throws Exception {
        Manifest manifest = (Manifest) parse("<SmoothStreamingMedia MajorVersion=\"2\" MinorVersion=\"1\" Duration=\"900\" IsLive=\"true\">"
                + "<StreamIndex Type=\"video\" Name=\"v\"><c d=\"1\"/><c d=\"2\"/></StreamIndex>"
                + "<StreamIndex Type=\"audio\" Name=\"a\"><c d=\"3\"/></StreamIndex></SmoothStreamingMedia>");
        assertEquals(2, manifest.majorVersion);
        assertEquals(1, manifest.minorVersion);
        // No TimeScale attribute is given, so this is the default value.
        assertEquals(10000000L, manifest.timeScale);
        assertEquals(900, manifest.duration);
        assertTrue(manifest.isLive);
        assertEquals("video", manifest.streams.get(0).type);
        assertEquals("v", manifest.streams.get(0).name);
        // Chunk counts are the number of c elements inside each StreamIndex: 2 here and 1 for
        // audio.
        assertEquals(2, manifest.streams.get(0).chunkCount);
        assertEquals("audio", manifest.streams.get(1).type);
        assertEquals(1, manifest.streams.get(1).chunkCount);
    }

    @Test
    public void malformedXmlAndMissingAttributesAreParseErrors() {
        // The unclosed start tag fails inside the XML parser, and the parser's
        // XmlPullParserException is kept as the cause.
        ParseError malformed = assertThrows(ParseError.class, () -> parse("<SmoothStreamingMedia"));
        assertTrue(malformed.getCause() instanceof XmlPullParserException);
        // Declared as IOException because ParseError is assignable to it. MajorVersion is missing,
        // and its name appears in the message.
        IOException missing = assertThrows(ParseError.class, () -> parse("<SmoothStreamingMedia MinorVersion=\"0\" Duration=\"1\"/>"));
        assertTrue(missing.getMessage().contains("MajorVersion"));
    }
}
