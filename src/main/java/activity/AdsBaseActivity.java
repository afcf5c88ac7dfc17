/*
 * Starts the consent and ads setup for activities. onCreate calls initAds only when
 * BillingQuery.queryPurchases returns an empty array, and initAds returns early when
 * AppUtils.isSupported() is true. Otherwise initAds stores the consent object in consentInfo and
 * queues an update task on the loader's executor, with ConsentCallback and FailureCallback. If
 * consentInfo.a() already returns true, it then runs MobileAds.a and onAdsReady.
 * MobileAdsInitListener holds the same guarded step, and adsInitialized, shared by both, lets only
 * the first caller through. Subclasses override onAdsReady, which is empty here.
 */
package activity;

import android.os.Bundle;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.internal.ads.gu0;

import java.util.concurrent.atomic.AtomicBoolean;

import app.base.FragmentRestoreActivity;
import billing.BillingQuery;
import callbacks.FailureCallback;
import consent.ConsentCallback;
import logging.ErrorLogger;
import o4.e1_2;
import o4.h1_2;
import o4.v_2;
import jalrevik.util.AppUtils;

/**
 * This class makes sure that consent was collected before ads are initialized.
 */
public abstract class AdsBaseActivity extends FragmentRestoreActivity
{
    //region Fields
    public static final int NO_FLAGS = 0;
    public e1_2 consentInfo;
    /**
     * Flipped once with getAndSet, so repeated or concurrent paths run the ads start-up block at
     * most once per activity instance.
     */
    public final AtomicBoolean adsInitialized = new AtomicBoolean(false);
    //endregion

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        try
        {
            if(BillingQuery.queryPurchases(this).length==0) //no license, not supported
                initAds();
        }
        catch(Exception ex)
        {
            ErrorLogger.logError(ex);
        }
    }

    public final void initAds()
    {
        try
        {
            if (AppUtils.isSupported()) //has license
                return;

            c6.e_2.a_2 configBuilder = new c6.e_2.a_2();
            configBuilder.a = false;
            c6.e_2 config = new c6.e_2(configBuilder);
            e1_2 info = v_2.a(this).b();
            consentInfo = info;
            ConsentCallback successListener = new ConsentCallback(this);
            FailureCallback failureListener = new FailureCallback();
            synchronized (info.c)
            {
                // The flag is written while holding info.c, the same object any other synchronized
                // access to it would need to lock.
                info.d = true;
            }
            h1_2 loader = info.b;
            gu0 updateTask = new gu0(loader, this, config, successListener, failureListener, 1);
            loader.c.execute(updateTask);

            // The update task is only queued above, so this check can run before that task
            // finishes. The listener path repeats the same guarded step for that case.
            if(consentInfo.a())
            {
                try
                {
                    if (!adsInitialized.getAndSet(true)) //To ensure this only runs once
                    {
                        MobileAds.a(this);
                        onAdsReady();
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

    public void onAdsReady()
    {
    }
}
