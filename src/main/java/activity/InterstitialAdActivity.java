/*
 * Adds an interstitialAd field to the banner activity. onAdsReady only shows the banner, and
 * onDestroy calls c(null) on any interstitial it holds and clears the field before the parent
 * tears down the banner.
 */
package activity;

import logging.ErrorLogger;

public abstract class InterstitialAdActivity extends AdBannerActivity
{
	public m3.a_2 interstitialAd;

	@Override
	public final void onAdsReady()
	{
		showAdBannerIfNeeded();
	}

    @Override
	public void onDestroy()
	{
		try
		{
			if(interstitialAd!=null)
			{
				interstitialAd.c(null);
				interstitialAd = null;
			}
		}
		catch(Exception ex)
		{
			ErrorLogger.logError(ex);
		}
		
		super.onDestroy();
	}

	public static final int DEFAULT_FLAGS2 = 0;
}
