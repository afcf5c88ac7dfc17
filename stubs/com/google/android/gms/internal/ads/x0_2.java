// Stands in for TrackOutput (media3/ExoPlayer): receives sample bytes and sample metadata.
package com.google.android.gms.internal.ads;

public interface x0_2 {
    /** sampleData: takes length bytes from data */
    void e(int length, be1 data);

    /** sampleMetadata */
    void a(long timeUs, int flags, int size, int offset, Object cryptoData);
}
