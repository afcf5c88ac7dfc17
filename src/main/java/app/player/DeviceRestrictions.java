/*
 * Checks whether the app is background-restricted and whether it holds the record-audio
 * permission; both checks return false for a null context.
 */
package app.player;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

public final class DeviceRestrictions {
    // public methods
    public static boolean isBackgroundRestricted2(Context context) {
        // Background restriction exists only from Android P, so older versions report false.
        return context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).isBackgroundRestricted();
    }

    public static boolean hasRecordAudioPermission(Context context) {
        return context != null && ContextCompat.checkSelfPermission(context, android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }
}
