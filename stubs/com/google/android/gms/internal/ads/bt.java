// Stands in for Tink's AesEaxParameters.Builder: d key size, b iv size, e the tag size (16), field d the variant; f() builds.
package com.google.android.gms.internal.ads;

public class bt {
    public int keySize;
    public int ivSize;
    public int tagSize;
    public ew1 d;

    public bt(int which) {
    }

    public void d(int keySizeBytes) {
        keySize = keySizeBytes;
    }

    public void b(int ivSizeBytes) {
        ivSize = ivSizeBytes;
    }

    public void e() {
        tagSize = 16;
    }

    public fw1 f() {
        fw1 parameters = new fw1();
        parameters.a = keySize;
        parameters.b = ivSize;
        parameters.c = d;
        return parameters;
    }
}
