// Stands in for the ads SDK's integer helper: a * b / c + d.
package com.google.android.gms.internal.ads;

public final class AdsMath {
    public static int multiplyDivideAdd(int a, int b, int c, int d) {
        return a * b / c + d;
    }
}
