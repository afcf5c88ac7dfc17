package app.compat;

import android.content.pm.PackageInfo;

import androidx.core.content.pm.PackageInfoCompat;

/**
 * Version helpers (androidx.core's PackageInfoCompat does the work).
 */
public final class VersionCompat {
    public static long getLongVersionCode(PackageInfo packageInfo) {
        return PackageInfoCompat.getLongVersionCode(packageInfo);
    }
}
