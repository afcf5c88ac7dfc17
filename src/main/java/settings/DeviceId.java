package settings;

import android.content.SharedPreferences;

/**
 * Settings kept in the SharedPreferences file "AuthorizationSettings"; jalrevik.util.AppUtils.initialize opens it.
 */
public final class DeviceId {
    public static SharedPreferences prefs;

    public static boolean agreementAccepted;
    /** Set once agreementAccepted holds the stored answer. */
    public static boolean agreementAnswered;

    /** Whether the user accepted the privacy agreement ("UserAgreementAccepted"). */
    public static boolean isAgreementAccepted() {
        if (!agreementAnswered) {
            agreementAccepted = prefs.getBoolean("UserAgreementAccepted", false);
            agreementAnswered = true;
        }
        return agreementAccepted;
    }

    /** This device's id (Settings.Secure.ANDROID_ID, a 64-bit hex number), checked with service codes; 0 if unknown. */
    public static long get() {
        try {
            String androidId = android.provider.Settings.Secure.getString(
                    com.syterel.jalrevik.App.getAppContext().getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID);
            return androidId != null ? Long.parseUnsignedLong(androidId, 16) : 0;
        } catch (Exception e) {
            logging.ErrorLogger.log(e);
            return 0;
        }
    }
}
