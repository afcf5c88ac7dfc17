// Stands in for a lambda holder of the ads SDK (the int picks its case).
package com.google.android.gms.internal.ads;

public class ab0 {
    public final int a;

    public ab0(int which) {
        this.a = which;
    }
}
