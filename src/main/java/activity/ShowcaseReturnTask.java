package activity;

import java.util.TimerTask;

import ui.theme.AppHelpers;
import logging.ErrorLogger;

/**
 * Requests permissions again with code 71001, the same code PrivacyAcceptListener uses, and,
 * as it does, continues startup when none is missing. Does nothing when no showcase activity is
 * found.
 */
public final class ShowcaseReturnTask extends TimerTask
{
    //region Fields
    public final ReviewPromptActivity activity;
    //endregion

    //region Constructors
    public ShowcaseReturnTask(ReviewPromptActivity activity)
    {
        this.activity = activity;
    }
    //endregion

    //region Overrides
    @Override
    public final void run()
    {
        try
        {
            PermissionActivity showcase = AppHelpers.getShowcaseActivity();
            if (showcase != null && showcase.requestPermissions2(71001, true))
                showcase.continueStartup();
        }
        catch (Exception ex)
        {
            ErrorLogger.logError(ex);
        }
    }
    //endregion
}
