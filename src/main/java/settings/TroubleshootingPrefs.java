package settings;

import android.content.SharedPreferences;

/**
 * Settings kept in the SharedPreferences file "TroubleshootingSettings"; jalrevik.util.AppUtils.initialize opens it.
 */
public final class TroubleshootingPrefs {
    public static SharedPreferences prefs;

    /** The VU meters follow the internal volume ("LinkVUToInternalVolume"); TroubleshootingFragment loads it. */
    public static boolean linkVuToInternalVolume;
    public static boolean linkVuLoaded;
}
