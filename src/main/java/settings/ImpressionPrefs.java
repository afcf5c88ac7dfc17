package settings;

import android.content.SharedPreferences;

/**
 * Settings kept in the SharedPreferences file "AutoSettings"; jalrevik.util.AppUtils.initialize opens it.
 */
public final class ImpressionPrefs {
    public static SharedPreferences prefs;

    public static long loadingCount;
    /** Set once loadingCount holds the stored "LoadingCount". */
    public static boolean dirty;
    public static int lastTrackOrderId = -1;
    public static boolean lastTrackOrderIdLoaded;

    /** The number of starts of the main screen (ShowcaseActivity counts them in "LoadingCount"). */
    public static long getLoadingCount() {
        if (!dirty) {
            loadingCount = prefs.getLong("LoadingCount", 0);
            dirty = true;
        }
        return loadingCount;
    }

    public static void setLastTrackId(long id) {
        prefs.edit().putLong("LastTrackId", id).apply();
    }

    public static void setLastAlbumId(long id) {
        prefs.edit().putLong("LastAlbumId", id).apply();
    }

    /** The place in the playlist of the track last played ("TrackOrderId"). */
    public static void setLastTrackOrderId(int id) {
        lastTrackOrderId = id;
        lastTrackOrderIdLoaded = true;
        prefs.edit().putInt("TrackOrderId", id).apply();
    }

    /** The position in ms within the track last played. */
    public static int getTrackPosition() {
        return prefs.getInt("TrackPosition", 0);
    }

    public static void setTrackPosition(int position) {
        prefs.edit().putInt("TrackPosition", position).apply();
    }

    /** The MediaStore id of the track last played ("LastTrackId"); -1 when none. */
    public static long getLastTrackId() {
        return prefs.getLong("LastTrackId", -1);
    }

    /** The share card page last chosen ("ImpressionPage", read by the share dialog). */
    public static int impressionPage;
    public static boolean impressionPageLoaded;
}
