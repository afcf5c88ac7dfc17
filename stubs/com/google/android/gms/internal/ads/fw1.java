// Stands in for Tink's AesEaxParameters: a key size, b iv size, c variant.
package com.google.android.gms.internal.ads;

public class fw1 extends yu1 {
    public int a;
    public int b;
    public ew1 c;
}
