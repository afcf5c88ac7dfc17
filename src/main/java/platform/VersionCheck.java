package platform;

import android.os.Build;

/**
 * Whether the platform answers PackageManager.isInstantApp (API 26 on).
 */
public final class VersionCheck {
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= 26;
    }
}
