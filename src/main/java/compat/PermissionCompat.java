package compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Runtime-permission checks (androidx.core's ContextCompat/ActivityCompat do the work).
 */
public final class PermissionCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    /** Whether the request can still be explained to the user (false once refused for good). */
    public static boolean shouldShowRationale(android.app.Activity activity, String permission) {
        return androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }
}
