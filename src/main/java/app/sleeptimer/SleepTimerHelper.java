/*
 * Applies a sleep timer option and tells the user when playback will stop. start saves the option,
 * then does the rest only if h_2.m returns a SleepTimerManager. It cancels any running timer and
 * puts back a volume saved by a fade, then starts the new timer and shows the status. showStatus
 * builds the disabled text, or the enabled text holding the stop time, and passes it to ja_2.y.
 */
package app.sleeptimer;

import android.content.Context;

import anim.AnimStyles;

import app.media.model.SleepTimerOption;

import com.google.android.gms.internal.ads.h_2;
import com.google.android.gms.internal.ads.ja_2;

import java.text.DateFormat;
import java.util.Calendar;

import logging.ErrorLogger;

import jalrevik.reel.tape.recorder.R;

import settings.AppSettings;

/** Starts the sleep timer and shows its status */
public final class SleepTimerHelper
{		
	public static void start(Context context, SleepTimerOption option)
	{
		try
		{
			// The option is saved even when no manager is found.
			AppSettings.setSleepTimer(option);
			SleepTimerManager sleepTimerManager = h_2.m(SleepTimerManager.class);
			if (sleepTimerManager != null)
			{
				try
				{
					// startSleepTimer replaces the timer without cancelling it, so the old one is
					// cancelled here first, and the volume a fade under way started from comes back.
					if (sleepTimerManager.timer != null)
					{
						sleepTimerManager.timer.cancel();
						sleepTimerManager.timer = null;
						if (sleepTimerManager.restoreVolume != null) sleepTimerManager.applyVolume(sleepTimerManager.restoreVolume);
					}
					sleepTimerManager.startSleepTimer(option);
				}
				catch (Exception x)
				{
					ErrorLogger.log(x);
				}
				// The status is shown even when starting the timer throws, since that error is
				// caught just above.
				showStatus(context, option);
			}
		}
		catch (Exception e)
		{
			ErrorLogger.log(e);
		}
	}
	
	public static void showStatus(Context context, SleepTimerOption option)
	{
		try
		{
			final String SleepTimerStatus;
			if (option == SleepTimerOption.Disabled)
			{
				SleepTimerStatus = context.getString(R.string.sleep_timer_disabled);
			}
			else
			{
				Calendar c = Calendar.getInstance();
				// The delay is cut to whole seconds. For example, 90500 ms gives 90, so the time
				// shown is now plus 1 min 30 s in the locale's short time format.
				int seconds = (int)(((AnimStyles.getDurationMillis(option) / 1000)));
				c.add(Calendar.SECOND, seconds);
				String time = DateFormat.getTimeInstance(DateFormat.SHORT).format(c.getTime());
				SleepTimerStatus = String.format(context.getString(R.string.sleep_timer_enabled), time);
			}
			ja_2.y(context, SleepTimerStatus, 3);
		}
		catch (Exception e)
		{
			ErrorLogger.log(e);
		}
	}
}
