// Stands in for the AdMob SDK's services singleton; errorReporter logs locally (nothing is sent).
package adsservices;

import android.util.Log;

public final class AdsServices {
    public static final AdsServices INSTANCE = new AdsServices();

    public final ErrorReporter errorReporter = new ErrorReporter();

    public static final class ErrorReporter {
        public void report(String where, Throwable error) {
            Log.w("Ads", where, error);
        }
    }
}
