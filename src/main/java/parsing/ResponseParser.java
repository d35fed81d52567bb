/*
 * Parses XML read from a stream that belongs to a URI, and returns an untyped result.
 */
package parsing;

import android.net.Uri;

import java.io.IOException;

import stream.SourceInputStream;

public interface ResponseParser {
    Object parseXml(Uri uri, SourceInputStream input) throws IOException;
}
