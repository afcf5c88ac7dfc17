// Stands in for Tink's OutputPrefixType (proto enum); a() its number.
package com.google.android.gms.internal.ads;

public enum m32 {
    UNKNOWN_PREFIX, TINK, LEGACY, RAW, CRUNCHY;

    public int a() {
        return ordinal();
    }
}
