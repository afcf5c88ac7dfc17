// Stands in for Tink's AesEaxProtoSerialization holder; a the serialization registry.
package com.google.android.gms.internal.ads;

public final class hw1 {
    public static final az1 a = new az1();
}
