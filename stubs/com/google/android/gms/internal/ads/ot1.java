// Stands in for Guava's Futures (ads SDK copy): M = immediateFuture.
package com.google.android.gms.internal.ads;

public final class ot1 {
    public static d6.a_2 M(final Object value) {
        return new d6.a_2() {
            @Override
            public Object get() {
                return value;
            }
        };
    }
}
