// Stands in for the AdMob SDK's logger.
package adslog;

import android.util.Log;

public final class AdLog {
    public static void debug(String message) {
        Log.d("Ads", message);
    }
}
