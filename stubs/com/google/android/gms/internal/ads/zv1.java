// Stands in for Tink's AesEaxKey.Builder: a parameters, b key bytes, c id; a() builds the key.
package com.google.android.gms.internal.ads;

public class zv1 {
    public fw1 a;
    public cg0 b;
    public Integer c;

    public mk a() {
        return new mk();
    }
}
