/*
 * Handles a theme picked in ThemeDialogFragment on behalf of a SettingsFragment. onThemeSelected
 * builds a waiting dialog titled with the theme_updating string and saves it on the fragment. It
 * then applies the theme through ThemeApplier.
 */
package app.settings;

import android.content.Context;
import android.os.Bundle;

import activity.InterstitialAdActivity;
import services.AdConfig;
import app.dialog.WaitingDialog;
import app.themepicker.ThemeDialogFragment;
import app.themepicker.ThemeEntry;
import ui.theme.AppHelpers;

import com.google.android.gms.internal.ads.h_2;

import logging.ErrorLogger;

import jalrevik.reel.tape.recorder.R;

public final class ThemeUpdateCallback implements ThemeDialogFragment.OnThemeSelectedListener {
    public final SettingsFragment settings;

    public ThemeUpdateCallback(SettingsFragment settingsFragment, Context context) {
        this.settings = settingsFragment;
    }

    @Override
    public final void onThemeSelected(ThemeEntry themeEntry) {
        int i = SettingsFragment.initialPage;
        SettingsFragment settingsFragment = this.settings;
        settingsFragment.getClass();
        boolean z = true;
        int themeId = themeEntry.themeId;
        try {
            WaitingDialog waitingDialog = new WaitingDialog();
            AdConfig adConfig = h_2.m(AdConfig.class);
            if (adConfig != null) {
                waitingDialog.Z0(adConfig.getDialogTheme());
            }
            Bundle bundle = new Bundle();
            bundle.putInt("title", R.string.theme_updating);
            waitingDialog.T0(bundle);
            // Stored on the fragment so that SettingsFragment.w0 can close it.
            settingsFragment.dialog = waitingDialog;
            waitingDialog.b1(settingsFragment.a0(), WaitingDialog.class.getSimpleName());
            // Without a showcase activity the theme is left unchanged, but the waiting dialog is
            // still created and stored.
            if (AppHelpers.getShowcaseActivity() == null) {
                z = false;
            }
            if (z) {
                ThemeApplier themeApplier = new ThemeApplier(settingsFragment, themeId);
                int flags = InterstitialAdActivity.DEFAULT_FLAGS2;
                try {
                    // The theme is applied synchronously. apply catches its own exceptions, and
                    // this catch logs anything else.
                    themeApplier.apply();
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
