package screens;

/**
 * The settings screens SettingActivity can show (extra "Type"). The order is the one
 * DefaultScreenFactory and SettingActivity's icons rely on.
 */
public enum ScreenId {
    Playback,
    Rendering,
    Notifications,
    Appearance,
    AppInfo,
    LegalInfo,
    Troubleshooting
}
