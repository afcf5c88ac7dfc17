/*
 * Supplies theme values and the theme-picker dialog, using the app's display settings.
 * getThemeIndex and getAccentIndex read from DisplaySettings, and getDialogTheme maps the current
 * theme number to a dialog style. showSelectionDialog styles its picker with the dialog theme of
 * whichever AdConfig instance is found.
 */
package app.helpers;

import androidx.fragment.app.c0_2;

import com.google.android.gms.internal.ads.h_2;

import java.util.ArrayList;

import jalrevik.reel.tape.recorder.R;

import app.settings2.DisplaySettings;
import app.themepicker.ThemeDialogFragment;
import services.AdConfig;
import callbacks.ThemeCallback;
import ui.theme.AppHelpers;
import bridge.ThemeBridge;

public final class DialogSettingsProvider implements AdConfig {

    @Override
    public int getThemeIndex() {
        return DisplaySettings.getThemeResource(DisplaySettings.getTheme());
    }

    @Override
    public int getAccentIndex() {
        return DisplaySettings.getWideDialogTheme();
    }

    /**
     * Shows the theme-picker dialog.
     */
    @Override
    public void showSelectionDialog(c0_2 fm, ThemeCallback callback) {
        // The picker gets its items from AppHelpers. It reports the user's choice through a
        // ThemeBridge built from this provider and the caller's callback.
        ArrayList themes = AppHelpers.createThemeItems();

        ThemeDialogFragment fragment = new ThemeDialogFragment();
        AdConfig dialog = h_2.m(AdConfig.class);
        if (dialog != null) {
            fragment.Z0(dialog.getDialogTheme());
        }
        fragment.themes = themes;
        fragment.listener = new ThemeBridge(this, callback);
        fragment.b1(fm, ThemeDialogFragment.class.getSimpleName());
    }

    /**
     * Returns the dialog style for the current theme.
     */
    @Override
    public int getDialogTheme() {
        int theme = DisplaySettings.getTheme();
        // Themes 2 to 5 have their own style; theme 1 and any other number, such as 0 or 6, get
        // the beige-teal style.
        switch (theme) {
            case 1:
            default:
                return R.style.BeigeTealDialogTheme;
            case 2:
                return R.style.GrayAmberDialogTheme;
            case 3:
                return R.style.GrayAzureDialogTheme;
            case 4:
                return R.style.JeansBrassDialogTheme;
            case 5:
                return R.style.CorduroyCopperDialogTheme;
        }
    }

    @Override
    public void dispose() { }
}
