// Stands in for Tink's AesCmacParameters.Variant.
package com.google.android.gms.internal.ads;

/**
 * These variants carry no names, so toString gives Object's default, unlike Tink's named variants.
 */
public final class b02 {
    public static final b02 b = new b02();
    public static final b02 c = new b02();
    public static final b02 d = new b02();
    public static final b02 e = new b02();
}
