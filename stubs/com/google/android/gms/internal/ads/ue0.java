// Stands in for an ads SDK factory of ad signals (none here: no ad SDK).
package com.google.android.gms.internal.ads;

public final class ue0 {
    public static Object a(Object content, android.view.View view, qe1 signals) {
        return null;
    }
}
