package app.xml;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Base of the app's XML config parsers. parse() walks the document and reports, when an element
 * opens, its attributes (only when it has any); when it closes, first its trimmed text (null when
 * it has none) through onElementValue, then its name through onElementEnd, so a parent is
 * reported after all of its children. A subclass sets matched when it recognised the document;
 * after a parse without errors success tells whether it did.
 */
public abstract class XmlElementHandler {

    public boolean matched;
    public boolean success;

    /** Called when the element closes, after onElementValue has given its text. */
    public abstract void onElementEnd(String name);

    public abstract void onElementAttributes(String name, HashMap attributes);

    public abstract void onElementValue(String name, String value);

    public boolean parse(byte[] data) {
        matched = success = false;
        if (data == null || data.length == 0) return false;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new ByteArrayInputStream(data), null);
            ArrayList<StringBuilder> texts = new ArrayList<>();
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                switch (event) {
                    case XmlPullParser.START_TAG: {
                        String name = parser.getName();
                        int count = parser.getAttributeCount();
                        if (count > 0) {
                            HashMap attributes = new HashMap();
                            for (int i = 0; i < count; i++) {
                                attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                            }
                            onElementAttributes(name, attributes);
                        }
                        texts.add(new StringBuilder());
                        break;
                    }
                    case XmlPullParser.TEXT:
                        if (!texts.isEmpty()) texts.get(texts.size() - 1).append(parser.getText());
                        break;
                    case XmlPullParser.END_TAG: {
                        String name = parser.getName();
                        String text = texts.isEmpty() ? "" : texts.remove(texts.size() - 1).toString().trim();
                        onElementValue(name, text.length() > 0 ? text : null);
                        onElementEnd(name);
                        break;
                    }
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            return false;
        }
        success = matched;
        return true;
    }

    /** The attribute's value, or fallback when it is missing. */
    public static String getAttribute(String key, String fallback, HashMap attributes) {
        Object value = attributes != null ? attributes.get(key) : null;
        return value != null ? value.toString() : fallback;
    }
}
