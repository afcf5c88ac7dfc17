/*
 * Callback bound to one AdsBaseActivity. When a gets a null error and the activity's
 * consentInfo.a() returns true, it runs MobileAds.a and onAdsReady. It repeats the last step of
 * initAds and shares the activity's adsInitialized flag, so whichever of the two gets there first
 * runs it and the other skips it.
 */
package activity;

import com.google.android.gms.ads.MobileAds;

import logging.ErrorLogger;

public final class MobileAdsInitListener implements c6.a_2
{
    //region Fields
    public final AdsBaseActivity activity;
    //endregion

    //region Constructors
    public MobileAdsInitListener(AdsBaseActivity activity)
    {
        this.activity = activity;
    }
    //endregion

    //region Overrides
    /**
     * @param error Only null in success case
     */
    @Override
    public final void a(c6.f_2 error)
    {
        AdsBaseActivity act = activity;

        // A non-null error ends the call with nothing done and nothing logged.
        if(error==null)
        {
            try
            {
                if (act.consentInfo.a())
                {
                    try
                    {
                        if (!act.adsInitialized.getAndSet(true))
                        {
                            MobileAds.a(act);
                            act.onAdsReady();
                        }
                    }
                    catch(Exception ex)
                    {
                        ErrorLogger.logError(ex);
                    }
                }
            }
            catch(Exception ex)
            {
                ErrorLogger.logError(ex);
            }
        }
    }
    //endregion
}
