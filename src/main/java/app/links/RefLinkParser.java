/*
 * Extracts links from XML text by walking it with a namespace-aware pull parser and reading the
 * href attribute of each start tag whose local name is ref. Element and attribute names are
 * trimmed and lower-cased before they are compared, so <REF HREF="x"> also counts. A value is
 * added trimmed, and only when it is non-empty and p.j accepts the untrimmed value.
 */
package app.links;

import android.text.TextUtils;

import androidx.activity.p;

import java.io.StringReader;
import java.util.ArrayList;

import logging.ErrorLogger;

import parsing.LinkExtractor;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class RefLinkParser extends LinkExtractor {
    public RefLinkParser() {
        super(9);
    }

    // Collects the href values of <ref> elements
    @Override
    public final ArrayList extract(String str) {
        ArrayList arrayList = new ArrayList();
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(str));
            String text = "";
            while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
                int eventType = parser.getEventType();
                if (eventType != XmlPullParser.START_TAG) {
                    if (eventType == XmlPullParser.TEXT) {
                        text = parser.getText();
                    }
                } else {
                    String name = parser.getName();
                    if (!TextUtils.isEmpty(name) && name.trim().toLowerCase().equals("ref")) {
                        // Every attribute is scanned, so each href-named attribute on one tag can
                        // add its own entry.
                        for (int i = 0; i < parser.getAttributeCount(); i++) {
                            String attributeName = parser.getAttributeName(i);
                            if (!TextUtils.isEmpty(attributeName) && attributeName.trim().toLowerCase().equals("href")) {
                                text = parser.getAttributeValue(i);
                                if (!TextUtils.isEmpty(text) && p.j(text)) {
                                    arrayList.add(text.trim());
                                }
                            }
                        }
                    }
                }
                parser.next();
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
        return arrayList;
    }
}
