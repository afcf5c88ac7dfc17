// Stands in for media3's SeekPoint: a time and a byte position.
package com.google.android.gms.internal.ads;

public final class t0_2 {
    public final long a;
    public final long b;

    public t0_2(long timeUs, long position) {
        this.a = timeUs;
        this.b = position;
    }
}
