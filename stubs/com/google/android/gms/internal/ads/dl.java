// Stands in for an ads SDK flag: b a string flag, c a boolean flag, each with its key and default value.
package com.google.android.gms.internal.ads;

public final class dl {
    public final String key;
    public final Object defaultValue;

    private dl(String key, Object defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public static dl b(String key, String defaultValue) {
        return new dl(key, defaultValue);
    }

    public static dl c(String key, boolean defaultValue) {
        return new dl(key, defaultValue);
    }
}
