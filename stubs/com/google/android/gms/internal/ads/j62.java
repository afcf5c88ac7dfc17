// Stands in for protobuf's InvalidProtocolBufferException.
package com.google.android.gms.internal.ads;

public class j62 extends java.io.IOException {
    public j62(String message) {
        super(message);
    }
}
