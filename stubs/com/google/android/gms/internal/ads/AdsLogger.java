// Stands in for the AdMob SDK's logger: e logs an error.
package com.google.android.gms.internal.ads;

public final class AdsLogger {
    public static void e(String message, Throwable error) {
        android.util.Log.e("Ads", message, error);
    }
}
