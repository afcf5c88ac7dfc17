// Stands in for an ads SDK holder object (the int picks its case).
package com.google.android.gms.internal.ads;

public class AdsModule {
    public final int a;

    public AdsModule(int which) {
        this.a = which;
    }
}
