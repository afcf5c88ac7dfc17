package com.google.android.gms.internal.ads;

import android.content.Context;

/**
 * Texts of counts and durations in the library lists.
 */
public final class FormatUtils {

    private FormatUtils() {
    }

    /**
     * A total duration: "1 h 05 min" from an hour on, else "5 min 03 s"; with compact false the
     * clock form of u_2.l.
     */
    public static String formatDuration(Context context, long durationMs, boolean compact) {
        if (!compact) {
            return u_2.l(durationMs);
        }
        long seconds = Math.max(0L, durationMs) / 1000L;
        long hours = seconds / 3600L;
        long minutes = (seconds / 60L) % 60L;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d h %02d min", hours, minutes);
        }
        return String.format(java.util.Locale.US, "%d min %02d s", minutes, seconds % 60L);
    }

    /**
     * The word for count (one, few or many form) with the count before it when withNumber: 1
     * gives "1 album", 3 "3 albums".
     */
    public static String formatCount(Context context, int count, int oneRes, int fewRes, int manyRes, boolean withNumber) {
        int n10 = count % 10;
        int n100 = count % 100;
        int res;
        if (n10 == 1 && n100 != 11) {
            res = oneRes;
        } else if (n10 >= 2 && n10 <= 4 && (n100 < 12 || n100 > 14)) {
            res = fewRes;
        } else {
            res = manyRes;
        }
        String word = context.getString(res);
        return withNumber ? count + " " + word : word;
    }
}
