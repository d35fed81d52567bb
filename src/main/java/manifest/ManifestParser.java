/*
 * Builds an element tree from an XmlPullParser stream. Each start tag becomes an Element that
 * keeps its attributes in document order and is linked under the element still open. Text goes to
 * the open element, and each end tag returns to that element's parent. The base URI passes through
 * unchanged, and parse returns this parser, so callers cast the result.
 */
package manifest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/** Reads a manifest: it keeps the base URI and the document's root element as a tree. */
public class ManifestParser {
    public final String baseUri;
    public Element root;

    public ManifestParser(String baseUri) {
        this.baseUri = baseUri;
    }

    /** Reads the document to its end and returns this manifest. */
    public Object parse(XmlPullParser parser) throws XmlPullParserException, IOException {
        // current is the innermost open element. While it is null the parser is outside the root,
        // and text there is dropped.
        Element current = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                Element element = new Element(parser.getName(), current);
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    element.attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                }
                // Only a start tag met with no element open sets root. Nested start tags become
                // children of the open element.
                if (current == null) {
                    this.root = element;
                } else {
                    current.children.add(element);
                }
                current = element;
            } else if (event == XmlPullParser.TEXT && current != null) {
                // Every TEXT event is appended, so for <a>x<b/>y</a> the text of a becomes "xy".
                current.text += parser.getText();
            } else if (event == XmlPullParser.END_TAG) {
                // The parent links stand in for a stack, and closing an element moves back one
                // level.
                current = current.parent;
            }
        }
        return this;
    }

    public static class Element {
        public final String name;
        public final Map<String, String> attributes = new LinkedHashMap<>();
        public String text = "";
        public final List<Element> children = new ArrayList<>();
        final Element parent;

        Element(String name, Element parent) {
            this.name = name;
            this.parent = parent;
        }
    }
}
