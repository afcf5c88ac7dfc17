// Stands in for media3's SeekMap.SeekPoints: the points before and after a seek time.
package com.google.android.gms.internal.ads;

public final class q0_2 {
    public final t0_2 a;
    public final t0_2 b;

    public q0_2(t0_2 first, t0_2 second) {
        this.a = first;
        this.b = second;
    }
}
