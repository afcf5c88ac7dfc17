package androidx.activity;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Small helpers of the app that the shrinker merged into one class under a library package.
 */
public final class p {
    /** Adds a suppressed exception to the cause (Throwable.addSuppressed). */
    public static void b(Throwable cause, Throwable suppressed) {
        if (cause != suppressed) {
            cause.addSuppressed(suppressed);
        }
    }

    /** Whether the text is a usable link: a URI with a scheme, or an absolute file path. */
    public static boolean j(String link) {
        if (TextUtils.isEmpty(link)) {
            return false;
        }
        if (link.startsWith("/")) {
            return true;
        }
        Uri uri = Uri.parse(link);
        return !TextUtils.isEmpty(uri.getScheme());
    }

    /**
     * The diameter of a reel size (2 the 7" reel, 3 the 10.5" reel) as shown in the pickers: in
     * inches where the locale uses imperial units, else in whole centimetres ("18 cm").
     */
    public static String m(android.content.Context context, int reelSize) {
        float inches = androidx.fragment.app.y0_2.a(reelSize);
        if (jalrevik.util.AppUtils.forCurrentLocale() == jalrevik.util.AppUtils.regionDefaultA) {
            String value = inches == (int) inches ? Integer.toString((int) inches) : Float.toString(inches);
            return context.getString(jalrevik.reel.tape.recorder.R.string.units_reel_size_ins, value);
        }
        return context.getString(jalrevik.reel.tape.recorder.R.string.units_reel_size_cm,
                Integer.toString(Math.round(inches * 2.54f)));
    }
}
