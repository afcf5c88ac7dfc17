// Stands in for protobuf's GeneratedMessageLite.Builder: g copies on write, h the message being built, e builds.
package com.google.android.gms.internal.ads;

public class MessageBuilder {
    public Object h;

    public MessageBuilder(Object message) {
        this.h = message;
    }

    public void g() {
    }

    public Object e() {
        return h;
    }
}
