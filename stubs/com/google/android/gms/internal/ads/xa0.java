// Stands in for a lambda holder of the ads SDK (the int picks its case).
package com.google.android.gms.internal.ads;

public class xa0 {
    public final int a;

    public xa0(int which) {
        this.a = which;
    }
}
