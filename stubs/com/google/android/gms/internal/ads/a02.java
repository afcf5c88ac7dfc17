// Stands in for Tink's AesCmacParameters.Builder: a key size, b tag size, c the variant; c() builds.
package com.google.android.gms.internal.ads;

public class a02 {
    public int keySize;
    public int tagSize;
    public b02 c;

    public void a(int keySizeBytes) {
        keySize = keySizeBytes;
    }

    public void b(int tagSizeBytes) {
        tagSize = tagSizeBytes;
    }

    public yu1 c() {
        return new yu1();
    }
}
