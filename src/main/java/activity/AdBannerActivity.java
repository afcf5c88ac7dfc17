/*
 * Manages one banner view inside the layout root_layout: createAdBanner builds it and inserts it
 * at the top, onPause and onResume pass the pause and resume calls to it, and destroyAdBanner
 * detaches it and clears the field. The adView field is the shared state, and null means no banner
 * exists. Creating while one exists does nothing, and so does destroying when none exists.
 * Creation starts from onAdsReady, which the base class calls, and happens only when
 * AppUtils.isSupported() returns false.
 */
package activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.syterel.jalrevik.Classes.Helpers.NativeHelper;

import logging.ErrorLogger;
import jalrevik.reel.tape.recorder.R;
import jalrevik.util.AppUtils;

public abstract class AdBannerActivity extends AdsBaseActivity
{
	public c3.g_2 adView;
	
	public final void showAdBannerIfNeeded()
	{
		try
		{
			if (!AppUtils.isSupported())
				createAdBanner();
		}
        catch (Exception ex)
        {
            ErrorLogger.logError(ex);
        }
	}

    public final void destroyAdBanner()
	{
		try
		{
			if (adView != null)
			{
                LinearLayout banner = findViewById(R.id.root_layout);
				if(banner!=null)
					banner.removeView(adView);
				
				adView.setAdListener(null);
				adView.a();
				
				// Clearing the field lets a later createAdBanner build a fresh view, because
				// creation only proceeds while adView is null.
				adView = null;
			}
		}
		catch (Exception ex)
		{
			ErrorLogger.logError(ex);
		}
	}

    public final void createAdBanner()
	{
		try
		{
			if(adView == null)
			{
				adView = new c3.g_2(this);
				c3.f_2 adSize = c3.f_2.i;
				adView.setAdSize(adSize);
				adView.setAdUnitId(NativeHelper.getAdMobBannerUnitId());

				LinearLayout banner = findViewById(R.id.root_layout);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// Index 0 puts the banner before the layout's existing children, full width and
				// only as tall as its content.
				banner.addView(adView, 0, lp);
				c3.e_2 adReq = new c3.e_2(new c3.e_2.a_2());
				adView.b(adReq);
			}
		}
		catch(Exception ex)
		{
			ErrorLogger.logError(ex);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy()
	{
		destroyAdBanner();
		
		super.onDestroy();
	}

	@Override
	public void onPause()
	{
		try
		{
			if(adView!=null)
				adView.c(); // pause the banner
		}
		catch (Exception ex)
		{
			ErrorLogger.logError(ex);
		}
		
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();

		try
		{
			if(adView!=null)
				adView.d(); // resume the banner
		}
		catch (Exception ex)
		{
			ErrorLogger.logError(ex);
		}
	}

	@Override
	public void onAdsReady()
	{
		showAdBannerIfNeeded();
	}
}
