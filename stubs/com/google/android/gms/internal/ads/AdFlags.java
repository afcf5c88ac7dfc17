// Stands in for the ads SDK's flag keys (here the one that makes ad-unit regexes case-insensitive).
package com.google.android.gms.internal.ads;

public final class AdFlags {
    public static final AdFlags CASE_INSENSITIVE_AD_UNIT_REGEX = new AdFlags("gads:case_insensitive_ad_unit_regex", Boolean.FALSE);

    public final String key;
    public final Object defaultValue;

    public AdFlags(String key, Object defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }
}
