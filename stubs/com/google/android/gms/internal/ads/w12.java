// Stands in for Tink's AesEaxKeyFormat proto: x() a builder, B sets the params, C the key size, b() the serialized value.
package com.google.android.gms.internal.ads;

public class w12 {
    public y12 params;
    public int keySize;

    public static MessageBuilder x() {
        return new MessageBuilder(new w12());
    }

    public static void B(w12 format, y12 params) {
        format.params = params;
    }

    public static void C(w12 format, int keySize) {
        format.keySize = keySize;
    }

    public Object b() {
        return this;
    }
}
