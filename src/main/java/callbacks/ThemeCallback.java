package callbacks;

/**
 * The screen that opened the theme picker through AdConfig.showSelectionDialog (the share dialog);
 * bridge.ThemeBridge passes the pick on for it.
 */
public interface ThemeCallback {
}
