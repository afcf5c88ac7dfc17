package com.google.android.gms.internal.ads;

import java.util.Locale;

import jalrevik.util.AppUtils;

/**
 * Small helpers the shrinker merged into this class.
 */
public final class u_2 {
    /** A duration in ms as m:ss, or h:mm:ss from an hour on (e.g. 185000 gives "3:05"). */
    public static String l(long durationMs) {
        long seconds = Math.max(0L, durationMs) / 1000L;
        long hours = seconds / 3600L;
        long minutes = (seconds / 60L) % 60L;
        long secs = seconds % 60L;
        if (hours > 0)
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        return String.format(Locale.US, "%d:%02d", minutes, secs);
    }

    /** The player volume for a volume bar fraction 0..1, on the app's logarithmic curve. */
    public static float s(float volume) {
        return AppUtils.logScale(volume);
    }

    /** The web search query for a song's lyrics: its artist and title, then "lyrics". */
    public static String m(android.content.Context context, app.library.SongInfo song) {
        StringBuilder query = new StringBuilder();
        if (song.artist != null && !song.artist.isEmpty()) {
            query.append(song.artist).append(' ');
        }
        if (song.title != null) {
            query.append(song.title).append(' ');
        }
        return query.append("lyrics").toString();
    }

    /** The theme's colour for attr, or defaultColor when the theme lacks it (MaterialColors.getColor). */
    public static int g(android.content.Context context, int attr, int defaultColor) {
        return com.google.android.material.color.MaterialColors.getColor(context, attr, defaultColor);
    }

    /** overlayColor laid over backgroundColor at the alpha fraction given (MaterialColors.layer). */
    public static int o(float overlayAlpha, int backgroundColor, int overlayColor) {
        return com.google.android.material.color.MaterialColors.layer(backgroundColor, overlayColor, overlayAlpha);
    }
}
