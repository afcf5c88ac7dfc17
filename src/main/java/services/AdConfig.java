package services;

import androidx.fragment.app.c0_2;

import callbacks.ThemeCallback;
import player.api.Disposable;

/**
 * Theme and dialog styles of the current app theme, and the theme picker (registered service:
 * app.helpers.DialogSettingsProvider).
 */
public interface AdConfig extends Disposable {
    /** The activity theme style of the current theme. */
    int getThemeIndex();

    /** The wide dialog style of the current theme. */
    int getAccentIndex();

    /** Shows the theme picker; the pick reaches the callback. */
    void showSelectionDialog(c0_2 fm, ThemeCallback callback);

    /** The dialog style of the current theme. */
    int getDialogTheme();
}
