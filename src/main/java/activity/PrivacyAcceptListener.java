/*
 * Handles the confirm button of the user agreement dialog. It records acceptance in DeviceId's
 * static flags and in SharedPreferences under UserAgreementAccepted, then asks the showcase
 * activity for permissions with request code 71001. Startup continues at once when that request
 * returns true, or on API levels below 23, which have no runtime permissions.
 */
package activity;

import android.content.SharedPreferences;
import android.os.Build;

import com.syterel.jalrevik.Activities.ShowcaseActivity;

import app.dialog.ButtonDialog;
import ui.theme.AppHelpers;
import logging.ErrorLogger;
import settings.DeviceId;

public final class PrivacyAcceptListener implements ButtonDialog.ConfirmListener
{
    //region Fields
    public final ReviewPromptActivity activity;
    //endregion

    //region Constructors
    public PrivacyAcceptListener(ReviewPromptActivity activity)
    {
        this.activity = activity;
    }
    //endregion

    //region Overrides
    @Override
    public final void onConfirm()
    {
        try
        {
            DeviceId.agreementAccepted = true;
            DeviceId.agreementAnswered = true;
            SharedPreferences.Editor editor = DeviceId.prefs.edit();
            editor.putBoolean("UserAgreementAccepted", true);
            // apply writes asynchronously, but the static flags above already hold the answer for
            // this process.
            editor.apply();

            boolean permissionsGranted;
            try
            {
                PermissionActivity showcase = AppHelpers.getShowcaseActivity();
                if (showcase != null)
                    permissionsGranted = showcase.requestPermissions2(71001, true);
                else
                    permissionsGranted = false;
            }
            catch (Exception ex)
            {
                ErrorLogger.logError(ex);
                // A failed request counts as not granted, so startup then goes on only on API
                // levels below 23.
                permissionsGranted = false;
            }

            if (permissionsGranted || Build.VERSION.SDK_INT < 23)
            {
                ShowcaseActivity showcaseActivity = AppHelpers.getShowcaseActivity();
                if (showcaseActivity != null)
                    showcaseActivity.continueStartup();
            }
        }
        catch (Exception ex)
        {
            ErrorLogger.logError(ex);
        }
    }
    //endregion
}
