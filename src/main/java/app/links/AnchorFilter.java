/*
 * Link normalizer that turns empty strings and fragment-only references such as "#top" into "" and
 * returns every other input unchanged.
 */
package app.links;

import android.text.TextUtils;

import parsing.LinkExtractor;

public final class AnchorFilter extends LinkExtractor {
    public AnchorFilter() {
        super(8);
    }

    @Override
    public final String normalize(String str) {
        return (TextUtils.isEmpty(str) || str.startsWith("#")) ? "" : str;
    }
}
