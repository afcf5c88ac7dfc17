/*
 * Once the user agreement is accepted, decides whether to show a rate prompt or an other-apps
 * prompt from the stored loading count. The rate prompt wins when the app is not yet rated and the
 * count is a multiple of 37. Otherwise the other-apps dialog appears when it has not been reviewed
 * and the count is a multiple of 26. At most one dialog is shown per call, and each gets
 * AdConfig's dialog theme when one is available.
 */
package activity;

import android.os.Bundle;

import com.google.android.gms.internal.ads.h_2;
import com.syterel.jalrevik.Activities.ShowcaseActivity;

import services.AdConfig;
import app.dialog.RateUsDialog;
import app.dialog.TryOtherAppsNotificationDialog;
import format.LogFormatter;
import listeners.DialogListener;
import logging.ErrorLogger;
import settings.DeviceId;
import settings.ImpressionPrefs;

public abstract class ReviewPromptActivity extends PagerActivity
{
    //region Fields
    public final int ratePromptInterval = 37;
    public final int otherAppsPromptInterval = 26;
    //endregion

    //region Not-Runtime-Fields
    public static final int DEFAULT_FLAGS3 = 0;
    //endregion

    //region LifeCycle
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
    //endregion

    //region HelperMethods
    public final void showReviewPrompts()
    {
        try
        {
            if (!DeviceId.isAgreementAccepted())
                return;

            // A fresh install has neither rated nor reviewed: the missing flags read false. Rating
            // sets "Rated" (DialogListener); the other-apps dialog sets "OtherAppsReviewed" once shown.
            if (!ImpressionPrefs.prefs.getBoolean("Rated", false) && ImpressionPrefs.getLoadingCount() % ratePromptInterval == 0)
            {
                RateUsDialog ratePrompt = new RateUsDialog();
                AdConfig adConfig = h_2.m(AdConfig.class);
                if (adConfig != null)
                    ratePrompt.Z0(adConfig.getDialogTheme());

                ratePrompt.confirmListener = new DialogListener(4, this);
                ratePrompt.show(getSupportFragmentManager(), RateUsDialog.class.getSimpleName());
            }
            else if (!ImpressionPrefs.prefs.getBoolean("OtherAppsReviewed", false) && ImpressionPrefs.getLoadingCount() % otherAppsPromptInterval == 0)
                showOtherAppsPrompt((ShowcaseActivity) this);
        }
        catch (Exception ex)
        {
            ErrorLogger.logError(ex);
        }

    }

    public final void showOtherAppsPrompt(ShowcaseActivity activity)
    {
        try
        {
            String source = activity.getPackageName();
            TryOtherAppsNotificationDialog otherAppsDialog = new TryOtherAppsNotificationDialog();
            AdConfig adConfig = h_2.m(AdConfig.class);
            if (adConfig != null)
                otherAppsDialog.Z0(adConfig.getDialogTheme());

            Bundle args = new Bundle();
            // The package name under "source" is the only argument the dialog receives.
            args.putString("source", source);
            otherAppsDialog.setArguments(args);

            otherAppsDialog.cancelListener = new LogFormatter();

            otherAppsDialog.show(getSupportFragmentManager(), TryOtherAppsNotificationDialog.class.getSimpleName());
        }
        catch (Exception ex)
        {
            ErrorLogger.logError(ex);
        }
    }
    //endregion
}
