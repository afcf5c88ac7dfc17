// Stands in for an ads SDK holder object (the int picks its case).
package com.google.android.gms.internal.ads;

public class g90 {
    public final int a;

    public g90(int which) {
        this.a = which;
    }
}
