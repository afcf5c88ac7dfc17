/*
 * Returns the installed app's version code from the package manager. From API 28 it reads the long
 * version code through VersionCompat, and the int cast keeps only its low 32 bits. It returns 0 if
 * the package cannot be found.
 */
package app.version;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.syterel.jalrevik.App;

import app.compat.VersionCompat;

import logging.ErrorLogger;

public final class AppVersion {

    public static int getVersionCode() {
        try {
            PackageInfo packageInfo = App.instance.getPackageManager().getPackageInfo(App.instance.getPackageName(), 0);
            if (Build.VERSION.SDK_INT >= 28)
                return (int) VersionCompat.getLongVersionCode(packageInfo);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            ErrorLogger.log(e);
            return 0;
        }
    }
}
