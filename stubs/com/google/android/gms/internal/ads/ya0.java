// Stands in for an ads SDK holder object (the int picks its case).
package com.google.android.gms.internal.ads;

public class ya0 {
    public final int a;

    public ya0(int which) {
        this.a = which;
    }
}
