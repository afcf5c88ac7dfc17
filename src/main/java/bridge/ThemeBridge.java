package bridge;

import app.settings2.DisplaySettings;
import app.themepicker.ThemeDialogFragment;
import app.themepicker.ThemeEntry;
import callbacks.ThemeCallback;
import codec.AlignmentCodec;
import logging.ErrorLogger;
import services.AdConfig;
import settings.AppSettings;

/**
 * The theme picked in the picker that AdConfig.showSelectionDialog opened for a screen (the share
 * dialog) becomes the theme of the shared pictures (the impression theme).
 */
public final class ThemeBridge implements ThemeDialogFragment.OnThemeSelectedListener {
    public final AdConfig provider;
    public final ThemeCallback callback;

    public ThemeBridge(AdConfig provider, ThemeCallback callback) {
        this.provider = provider;
        this.callback = callback;
    }

    @Override
    public void onThemeSelected(ThemeEntry themeEntry) {
        try {
            int[] themes = AlignmentCodec.getThemeIds(5);
            if (themeEntry.themeId >= 0 && themeEntry.themeId < themes.length) {
                AppSettings.setImpressionTheme(DisplaySettings.getThemeResource(themes[themeEntry.themeId]));
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
