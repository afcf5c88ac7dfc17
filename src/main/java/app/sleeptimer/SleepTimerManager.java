/*
 * Runs the sleep timer. After the option's delay it pauses playback, and it may lower the volume
 * first or wait for the current track to end. startSleepTimer schedules either a stepwise fade
 * over the second half of the delay or one task at the full delay. Both end in stopOrFade, which
 * either registers this object with BroadcastListeners, starts a curve fade, or pauses at once.
 * SleepTimerHelper cancels and resets the shared timer and restoreVolume fields before each
 * restart.
 */
package app.sleeptimer;

import anim.AnimStyles;

import app.media.model.SleepTimerOption;
import app.playback.broadcast.BroadcastListeners;
import app.playback2.PlaybackState2;
import app.player.ServiceCommander;
import ui.theme.AppHelpers;

import com.google.android.gms.internal.ads.h_2;
import com.google.android.gms.internal.ads.u_2;

import logging.ErrorLogger;

import player.api.Disposable;

import settings.AppSettings;

import timers.PlaybackTimer;

import java.util.ArrayList;
import java.util.Timer;

/** Listens to the service and performs a delayed pause of playback. */
public final class SleepTimerManager extends PlaybackTimer implements Disposable
{
	/**
	 * Volume that stopOrFade saves before it starts waiting. It is applied again when the track
	 * completes or playback pauses or stops.
	 */
	public float fadeVolume;

	/**
	 * Volume a running fade started from, given back when the timer is changed before it ends;
	 * null before a fade starts.
	 */
	public Float restoreVolume;

	@Override
	public final void onPlaybackCompleted()
	{
		try
		{
			// Pauses, puts the saved volume back, then calls stopListening.
			pausePlayback(fadeVolume);
			stopListening();
		}
		catch (Exception e)
		{
			ErrorLogger.log(e);
		}
	}

	public final void applyVolume(float volume)
	{
		// With a fixed volume nothing is saved, sent or announced.
		if (AppSettings.isFixedVolume() == false)
		{
			AppSettings.setVolume(volume);

			ServiceCommander serviceCommander = h_2.m(ServiceCommander.class);
			if (serviceCommander != null)
			{
				serviceCommander.setVolume(u_2.s(volume));
			}

			// A null listener list is skipped.
			ArrayList listeners = (ArrayList) volumeListeners.listeners;
			if (listeners != null)
			{
				for (PlaybackTimer.VolumeListener listener : (ArrayList<PlaybackTimer.VolumeListener>) listeners)
				{
					listener.onVolumeChanged();
				}
			}
		}
	}
	
	public final void pausePlayback(float volume)
	{
		AppHelpers.sendServiceAction("PAUSE");
		// The saved option is reset before the volume is applied, so the volume a fade lowered
		// comes back after the pause.
		AppSettings.setSleepTimer(SleepTimerOption.Disabled);
		applyVolume(volume);
	}

	public final void startSleepTimer(SleepTimerOption option)
	{
		long delay = AnimStyles.getDurationMillis(option);
		// A delay of zero or less schedules nothing.
		if (delay > 0)
		{
			timer = new Timer();
			// Cleared so that a volume from an earlier fade isn't put back by the next restart.
			restoreVolume = null;
			// The preference is read once, defaults to true and is cached in AppSettings.
			if (AppSettings.sleepTimerDecreasingLoaded == false)
			{
				AppSettings.sleepTimerDecreasing = AppSettings.prefs.getBoolean("SleepTimerDecreasing", true);
				AppSettings.sleepTimerDecreasingLoaded = true;
			}
			if (AppSettings.sleepTimerDecreasing)
			{
				// lower the volume step by step during the second half of the delay
				long half = delay / 2;
				// Example: a delay of 60000 gives half 30000 and period 600. Runs 1 to 49 fall
				// between 30 s and 58.8 s, and run 50, at 59.4 s, calls stopOrFade.
				timer.schedule(new FadeOutTask(), half, half / 50);
			}
			else
			{
				timer.schedule(new SleepTimerTask(), delay);
			}
		}
	}

	@Override
	public final void onPlaybackStateChanged(PlaybackState2 state)
	{
		try
		{
			// A pause or stop while waiting ends the wait. The option is reset and fadeVolume is
			// applied without sending another pause.
			if (state == PlaybackState2.Paused || state == PlaybackState2.Stopped)
			{
				float volume = fadeVolume;
				AppSettings.setSleepTimer(SleepTimerOption.Disabled);
				applyVolume(volume);
				stopListening();
			}
		}
		catch (Exception e)
		{
			ErrorLogger.log(e);
		}
	}

	public final class FadeOutTask extends SleepTimerTask
	{
		private int stepCount = 0;

		private float startVolume;
		private float stepVolume;

		@Override
		public final void run()
		{
			try
			{
				stepCount++;
				if (stepCount < 50)
				{
					float volume = AppSettings.getVolume();
					if (stepCount == 1)
					{
						startVolume = volume;
						restoreVolume = volume;
						// stepVolume is fixed from the first step's volume. For example, 0.8 gives
						// 0.008, so 49 steps take off about 0.392 and end near 0.408.
						stepVolume = volume / 2 / 50;
					}
					float newVolume = volume - stepVolume;
					// A step that would drop below zero is skipped.
					if (newVolume >= 0) applyVolume(newVolume);
				}
				else
				{
					// On the last run, the volume from before the fade is passed on as the one to
					// put back after pausing.
					stopOrFade(startVolume, false);
				}
			}
			catch (Exception e)
			{
				ErrorLogger.log(e);
			}
		}
	}

	public class SleepTimerTask extends java.util.TimerTask
	{
		/** Pause or wait until end of playback with fade-out. */
		@Override
		public void run()
		{
			try
			{
				// The current volume is the one stopOrFade puts back after pausing.
				stopOrFade(AppSettings.getVolume(), false);
			}
			catch (Exception e)
			{
				ErrorLogger.log(e);
			}
		}

		public final void stopOrFade(float currentVolume, boolean isCurveFadeOut)
		{
			// Cancelling here also stops a repeating fade task that called this method.
			if (timer != null)
			{
				timer.cancel();
				timer = null;
			}
			// A call from the curve fade skips the wait and the second fade and pauses at once.
			if (isCurveFadeOut == false)
			{
				if (AppSettings.sleepTimerWaitTillEndLoaded == false)
				{
					AppSettings.sleepTimerWaitTillEnd = AppSettings.prefs.getBoolean("SleepTimerWaitTillEnd", false);
					AppSettings.sleepTimerWaitTillEndLoaded = true;
				}
				if (AppSettings.sleepTimerWaitTillEnd)
				{
					PlaybackState2 playstate = BroadcastListeners.serviceState;
					// While playing, the pause is left to onPlaybackCompleted or
					// onPlaybackStateChanged. Otherwise nothing is paused, and the option is reset
					// and the volume applied.
					if (playstate == PlaybackState2.Playing)
					{
						fadeVolume = currentVolume;
						// Locks on the outer manager, so adding the listeners and setting
						// listening happen under one lock.
						synchronized (SleepTimerManager.this)
						{
							BroadcastListeners.serviceStateListeners.add(SleepTimerManager.this);
							BroadcastListeners.completedListeners.add(SleepTimerManager.this);
							listening = true;
							return;
						}
					}
					else
					{
						AppSettings.setSleepTimer(SleepTimerOption.Disabled);
						applyVolume(currentVolume);
						return;
					}
				}
				// Read once, defaulting to true.
				if (AppSettings.sleepTimerFadingOutLoaded == false)
				{
					AppSettings.sleepTimerFadingOut = AppSettings.prefs.getBoolean("SleepTimerFadingOut", true);
					AppSettings.sleepTimerFadingOutLoaded = true;
				}
				if (AppSettings.sleepTimerFadingOut)
				{
					timer = new Timer();
					// The first step runs after 100 ms and then one every 150 ms. The 20 steps end
					// at 2950 ms, and run 21, at 3100 ms, pauses.
					timer.schedule(new VolumeCurveFadeTask(currentVolume), 100, 150);
					return;
				}
			}
			pausePlayback(currentVolume);
		}
	}

	public final class VolumeCurveFadeTask extends SleepTimerTask
	{
		private int step = 0;
		private final float targetVolume;
		private float startVolume;

		public VolumeCurveFadeTask(float targetVolume)
		{
			this.targetVolume = targetVolume;
			// Set at construction, so a restart during the curve puts back the volume the curve
			// started from.
			restoreVolume = targetVolume;
		}

		@Override
		public final void run()
		{
			try
			{
				++step;
				if (step <= 20)
				{
					if (step == 1)
					{
						// Captured at the first step, so after the stepwise fade it is already the
						// lowered volume.
						startVolume = AppSettings.getVolume();
					}
					// step runs 1 to 20, so stepTime is 0.05 to 1.0 and the interpolation loop
					// always picks the value.
					float stepTime = step / 20f;

					double[] timeValues = new double[]{0.0, 0.1, 0.2, 0.3, 0.4, 0.5, 0.6, 0.7, 0.8, 0.9, 1.0};
					double[] beizierCurve = new double[]{1.0, 0.984, 0.956, 0.916, 0.864, 0.797, 0.713, 0.608, 0.473, 0.29, 0.0};
					double stepTimeModifier;
					if (Math.abs(stepTime) < timeValues[0])
						stepTimeModifier = beizierCurve[0];
					else if (Math.abs(stepTime) > timeValues[10])
						stepTimeModifier = beizierCurve[10];
					else
					{
						stepTimeModifier = 0;
						for (int n = 0; n < 10; n++)
						{
							if (Math.abs(stepTime) > timeValues[n] && Math.abs(stepTime) <= timeValues[n + 1])
							{
								// Example: step 7 gives 0.35, halfway between 0.916 and 0.864, so
								// the modifier is 0.890. Step 20 gives 0, so the volume reaches
								// zero.
								stepTimeModifier = beizierCurve[n] + ((beizierCurve[n + 1] - beizierCurve[n]) * (Math.abs(stepTime) - timeValues[n]) / ((timeValues[n + 1] - timeValues[n])));
								break;
							}
						}
					}
					float newVolume = startVolume * (float)stepTimeModifier;
					if (newVolume >= 0) applyVolume(newVolume);
				}
				else
				{
					// After the curve the volume is at zero, and pausePlayback puts the pre-curve
					// volume back.
					stopOrFade(targetVolume, true);
				}
			}
			catch (Exception e)
			{
				ErrorLogger.log(e);
			}
		}
	}
}
