/*
 * Handles a confirm in a button dialog by reading the saved sleep timer option. A Disabled option
 * goes straight to SleepTimerHelper.start. Any other option opens a SleepTimerOptionsDialog, which
 * gets a SleepTimerOptionCallback built from the stored helper, context and current option and is
 * shown on the stored fragment manager. Failures are logged and then swallowed.
 */
package app.sleeptimer;

import android.content.Context;

import androidx.fragment.app.c0_2;

import services.AdConfig;

import app.dialog.ButtonDialog;
import app.dialog.SleepTimerOptionsDialog;

import app.media.model.SleepTimerOption;

import callbacks.SleepTimerOptionCallback;

import com.google.android.gms.internal.ads.h_2;

import logging.ErrorLogger;

import settings.AppSettings;

public final class SleepTimerDialogCallback implements ButtonDialog.ConfirmListener
{
	public final SleepTimerHelper controller;
	public final Context context;
	public final c0_2 fragmentManager;

	public SleepTimerDialogCallback(SleepTimerHelper controller, Context context, c0_2 fragmentManager)
	{
		this.controller = controller;
		this.context = context;
		this.fragmentManager = fragmentManager;
	}
	
	@Override
	public final void onConfirm()
	{
		SleepTimerOption option;
		try
		{
			option = AppSettings.getSleepTimer();
		}
		catch (Exception e)
		{
			// If the saved option can't be read, no dialog is shown.
			ErrorLogger.log(e);
			return;
		}
		try
		{
			if (option == SleepTimerOption.Disabled)
			{
				SleepTimerHelper.start(context, option);
				return;
			}
			SleepTimerOptionsDialog dialog = new SleepTimerOptionsDialog();
			AdConfig adConfig = h_2.m(AdConfig.class);
			// The dialog theme is set only when h_2.m returns an AdConfig; otherwise the dialog
			// keeps its default theme.
			if (adConfig != null)
			{
				dialog.Z0(adConfig.getDialogTheme());
			}
			dialog.confirmListener = new SleepTimerOptionCallback(controller, context, option);
			dialog.show(fragmentManager, SleepTimerOptionsDialog.class.getSimpleName());
		}
		catch (Exception e)
		{
			ErrorLogger.log(e);
		}
	}
}
