// Stands in for media3's ExtractorOutput: e = track(id, type), g = endTracks, h = seekMap.
package com.google.android.gms.internal.ads;

public interface ei2 {
    x0_2 e(int id, int type);

    void g();

    void h(s0_2 seekMap);
}
