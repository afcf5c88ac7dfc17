// Stands in for Tink's SecretBytes (c copies the bytes).
package com.google.android.gms.internal.ads;

public final class cg0 {
    public final byte[] a;

    private cg0(byte[] bytes) {
        this.a = bytes;
    }

    public static cg0 c(byte[] bytes) {
        return new cg0(bytes.clone());
    }
}
