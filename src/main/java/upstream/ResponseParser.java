/*
 * Parses an XML response read from a data source stream for the given URI.
 */
package upstream;

import android.net.Uri;

import datasource.SourceInputStream;

import java.io.IOException;

public interface ResponseParser {
    Object parseXml(Uri uri, SourceInputStream dataSource) throws IOException;
}
