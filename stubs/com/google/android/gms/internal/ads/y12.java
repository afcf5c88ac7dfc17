// Stands in for Tink's AesEaxParams proto: x() a builder, A sets the iv size.
package com.google.android.gms.internal.ads;

public class y12 {
    public int ivSize;

    public static MessageBuilder x() {
        return new MessageBuilder(new y12());
    }

    public static void A(y12 params, int ivSize) {
        params.ivSize = ivSize;
    }
}
