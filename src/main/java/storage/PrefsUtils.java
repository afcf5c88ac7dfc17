/*
 * Writes one boolean preference per call; apply commits the edit in memory and saves it to disk
 * asynchronously.
 */
package storage;

import android.content.SharedPreferences;

/**
 * One-line preference writes.
 */
public final class PrefsUtils {
    private PrefsUtils() {
    }

    public static void putBoolean(SharedPreferences prefs, String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
