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
}
