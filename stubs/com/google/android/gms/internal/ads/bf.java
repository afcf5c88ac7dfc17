// Stands in for a lambda holder of the ads SDK (the int picks its case).
package com.google.android.gms.internal.ads;

public class bf {
    public final int a;

    public bf(int which) {
        this.a = which;
    }
}
