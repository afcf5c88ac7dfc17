package callbacks;

import logging.ErrorLogger;
import o4.e1_2;

/**
 * Called when the consent status could not be updated; the error is logged and ads stay off.
 */
public final class FailureCallback implements e1_2.OnConsentInfoUpdateFailureListener {
    @Override
    public void onConsentInfoUpdateFailure(c6.f_2 error) {
        ErrorLogger.log("Consent info update failed: " + (error != null ? error.message : ""));
    }
}
