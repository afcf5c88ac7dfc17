// Stands in for an ads SDK holder object (the int picks its case).
package com.google.android.gms.internal.ads;

public class AdsComponent {
    public final int a;

    public AdsComponent(int which) {
        this.a = which;
    }
}
