package parsing;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Pulls the links out of a playlist file's text. Line formats keep each line that normalize turns
 * into a link; XML formats override extract.
 */
public abstract class LinkExtractor {
    public final int kind;

    public LinkExtractor(int kind) {
        this.kind = kind;
    }

    public String normalize(String line) {
        return line;
    }

    public ArrayList extract(String content) {
        ArrayList links = new ArrayList();
        if (content != null) {
            for (String line : content.split("\\r?\\n")) {
                String link = normalize(line.trim());
                if (!TextUtils.isEmpty(link)) {
                    links.add(link);
                }
            }
        }
        return links;
    }
}
