/*
 * Extracts links from XML text by walking it with a namespace-aware pull parser and keeping the
 * text of each element whose local name is location in any case. The variable text holds the most
 * recent TEXT event. At each closing location tag that value is trimmed and added only when it is
 * non-empty and p.j accepts it.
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

public final class LocationLinkParser extends LinkExtractor {
    public LocationLinkParser() {
        super(9);
    }

    // Collects the text content of <location> elements
    @Override
    public final ArrayList extract(String str) {
        ArrayList arrayList = new ArrayList();
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(str));
            String text = "";
            // Parsing stops at END_DOCUMENT; a parse error jumps to the catch, which logs it and
            // returns the links collected up to that point.
            while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
                int eventType = parser.getEventType();
                if (eventType != XmlPullParser.END_TAG) {
                    if (eventType == XmlPullParser.TEXT) {
                        text = parser.getText();
                    }
                } else {
                    String name = parser.getName();
                    if (!TextUtils.isEmpty(name) && name.trim().toLowerCase().equals("location")
                            && !TextUtils.isEmpty(text)) {
                        text = text.trim();
                        if (!TextUtils.isEmpty(text) && p.j(text)) {
                            arrayList.add(text.trim());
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
