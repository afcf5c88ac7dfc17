package com.google.android.gms.internal.ads;

/**
 * A pair the shrinker merged into this class. Kind 11 (ThumbnailLoader): h is the library item
 * whose artwork is wanted, i the track whose embedded picture stands for it.
 */
public final class j2_2 {
    public final Object h;
    public final int kind;
    public final Object i;

    public j2_2(Object h, int kind, Object i) {
        this.h = h;
        this.kind = kind;
        this.i = i;
    }
}
