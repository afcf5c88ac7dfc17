package com.google.android.gms.internal.ads;

/**
 * A string concatenation the shrinker outlined into this class.
 */
public final class jb_2 {
    /** a + b + c. */
    public static String a(String a, String b, String c) {
        return a + b + c;
    }
}
