/*
 * TimerTask that shows an AgreementFragment on its activity. The dialog gets AdConfig's dialog
 * theme when h_2.m returns a config, and PrivacyAcceptListener and PrivacyDeclineListener are
 * attached to its confirm and cancel buttons.
 */
package activity;

import com.google.android.gms.internal.ads.h_2;

import java.util.TimerTask;

import services.AdConfig;
import app.dialog.AgreementFragment;
import logging.ErrorLogger;

public final class PrivacyPolicyTask extends TimerTask
{
    //region Fields
    public final ReviewPromptActivity activity;
    //endregion

    //region Constructors
    public PrivacyPolicyTask(ReviewPromptActivity activity)
    {
        this.activity = activity;
    }
    //endregion

    //region Overrides
    @Override
    public final void run()
    {
        ReviewPromptActivity act = activity;
        try
        {
            AgreementFragment userAgreementDialog = new AgreementFragment();
            AdConfig adConfig = h_2.m(AdConfig.class);
            // With no AdConfig, Z0 is skipped and the dialog is shown as constructed.
            if (adConfig != null)
                userAgreementDialog.Z0(adConfig.getDialogTheme());

            userAgreementDialog.confirmListener = new PrivacyAcceptListener(act);
            userAgreementDialog.cancelListener = new PrivacyDeclineListener(act);
            // Both listeners are attached before show, so the dialog never appears without them.
            userAgreementDialog.show(act.getSupportFragmentManager(), "Privacy Policy Agreement");
        }
        catch (Exception ex)
        {
            ErrorLogger.logError(ex);
        }
    }
    //endregion
}
