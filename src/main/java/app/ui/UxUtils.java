package app.ui;

import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;

import logging.ErrorLogger;
import settings.ImpressionPrefs;

/**
 * One-time hints shown over a screen without blocking it.
 */
public final class UxUtils {

    /** ImpressionPrefs key of the album-artist grouping hint. */
    public static final String NOTIFICATION_ALBUM_ARTIST_INFO = "AlbumArtistNotificationAccepted";

    private UxUtils() {
    }

    /**
     * Shows the text (with the icon) over the anchor for a few seconds while the fragment is
     * attached; closing it marks the key as seen in ImpressionPrefs.
     */
    public static void showUnobtrusiveAlert(Fragment fragment, View anchor, int textRes, int iconRes, final String key) {
        try {
            if (fragment == null || !fragment.isAdded() || anchor == null) {
                return;
            }
            Snackbar bar = Snackbar.make(anchor, textRes, Snackbar.LENGTH_LONG);
            bar.setAction(android.R.string.ok, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences.Editor editor = ImpressionPrefs.prefs.edit();
                    editor.putBoolean(key, true);
                    editor.apply();
                }
            });
            bar.show();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
