// Stands in for Tink's AesEaxParameters.Variant.
package com.google.android.gms.internal.ads;

public final class ew1 {
    public static final ew1 b = new ew1();
    public static final ew1 c = new ew1();
    public static final ew1 d = new ew1();
}
