package prefs;

import android.content.SharedPreferences;

/**
 * One-value preference writes.
 */
public final class PrefsHelper {
    public static void putBoolean(SharedPreferences prefs, String key, boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
}
