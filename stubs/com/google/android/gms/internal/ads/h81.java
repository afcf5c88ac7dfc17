// Stands in for the ads SDK's log helper (Log.w).
package com.google.android.gms.internal.ads;

public final class h81 {
    public static void e(String tag, String message) {
        android.util.Log.w(tag, message);
    }
}
