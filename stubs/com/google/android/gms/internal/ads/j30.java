// Stands in for the ads SDK's logger: f logs info, h logs an error.
package com.google.android.gms.internal.ads;

public final class j30 {
    public static void f(String message) {
        android.util.Log.i("Ads", message);
    }

    public static void h(String message, Throwable error) {
        android.util.Log.e("Ads", message, error);
    }
}
