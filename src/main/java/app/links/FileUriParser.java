/*
 * Link normalizer for entries whose text starts with "file" in any case: it returns everything
 * after the first '=', so "File1=song.mp3" gives "song.mp3".
 */
package app.links;

import android.text.TextUtils;

import parsing.LinkExtractor;

public final class FileUriParser extends LinkExtractor {
    public FileUriParser() {
        super(8);
    }

    @Override
    public final String normalize(String str) {
        String lower;
        if (!TextUtils.isEmpty(str)) {
            lower = str.toLowerCase();
            if (lower.startsWith("file")) {
                int indexOf = str.indexOf('=');
                if (indexOf != -1) {
                    return str.substring(indexOf + 1);
                }
            }
        }
        // Empty input, any other prefix, or a missing '=' all give "".
        return "";
    }
}
