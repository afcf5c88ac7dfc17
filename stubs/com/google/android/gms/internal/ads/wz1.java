// Stands in for Tink's AesCmacKey.Builder: a parameters, b key bytes, c id; a() builds the key.
package com.google.android.gms.internal.ads;

public class wz1 {
    public yu1 a;
    public cg0 b;
    public Integer c;

    public mk a() {
        return new mk();
    }
}
