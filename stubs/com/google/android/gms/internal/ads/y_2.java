// Stands in for media3's DummyTrackOutput: sample bytes are skipped, metadata dropped.
package com.google.android.gms.internal.ads;

public class y_2 implements x0_2 {
    @Override
    public void e(int length, be1 data) {
        data.f(length);
    }

    @Override
    public void a(long timeUs, int flags, int size, int offset, Object cryptoData) {
    }
}
