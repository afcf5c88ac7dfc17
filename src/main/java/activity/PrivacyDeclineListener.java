/*
 * Handles the cancel button of the user agreement dialog. It marks the agreement as answered but
 * not accepted, both in DeviceId's static flags and in SharedPreferences, and then finishes the
 * activity it was created with.
 */
package activity;

import android.content.SharedPreferences;

import app.dialog.ButtonDialog;
import logging.ErrorLogger;
import settings.DeviceId;

public final class PrivacyDeclineListener implements ButtonDialog.CancelListener
{
    //region Fields
    public final ReviewPromptActivity activity;
    //endregion

    //region Constructors
    public PrivacyDeclineListener(ReviewPromptActivity activity)
    {
        this.activity = activity;
    }
    //endregion

    //region Overrides
    @Override
    public final void onCancel()
    {
        try
        {
            DeviceId.agreementAccepted = false;
            DeviceId.agreementAnswered = true;
            SharedPreferences.Editor editor = DeviceId.prefs.edit();
            editor.putBoolean("UserAgreementAccepted", false);
            editor.apply();

            // The refusal is stored before finishing, so the false value is kept even though the
            // activity closes.
            activity.finish();
        }
        catch(Exception ex)
        {
            ErrorLogger.logError(ex);
        }
    }
    //endregion
}
