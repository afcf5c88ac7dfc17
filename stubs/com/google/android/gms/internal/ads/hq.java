// Stands in for an ads SDK holder object (the int picks its case).
package com.google.android.gms.internal.ads;

public class hq {
    public final int a;

    public hq(int which) {
        this.a = which;
    }
}
