/*
 * Builds the root settings page, wires each button on it to one click handler, and routes each
 * click to a sub-screen, a system screen or a subclass hook. The constructor registers a
 * notification-permission request and keeps its launcher in permissionLauncher. u0 inflates the
 * general preference XML and then calls initPreferences, which needs those preferences to exist.
 * The saved* fields hold values that applySettingChanges compares with the current AppSettings.
 * From those differences it decides whether to reapply immersive mode, restart the activity or ask
 * the player to resend its notification. Subclasses supply the theme, reset and disable-ads
 * actions.
 */
package settings;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;

import androidx.fragment.app.p;
import androidx.fragment.app.q_2;
import androidx.fragment.app.r_2;

import app.library.list.UuidRegisteredFragment;
import com.syterel.layouts.Preferences.SettingActivity;
import compat.PermissionCompat;
import contract.PermissionRequestContract;
import logging.ErrorLogger;
import app.settings.SettingsFragment;
import app.media.model.ArtworkStyle;
import app.player.PlayerCommands;
import jalrevik.reel.tape.recorder.R;
import screens.ScreenId;
import settings.AppSettings;
import jalrevik.util.AppUtils;
import app.window.ImmersiveHelper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Both listener roles rest on onPreferenceClick, which dispatches on the preference key. Keys it
 * does not know fall through and return false.
 */
public abstract class GeneralPreferenceFragment extends UuidRegisteredFragment implements Preference.OnPreferenceClickListener {
    public static final int DEFAULT_STATE = 0;
    public ActivityHost adsManager;
    /**
     * Baseline compared with AppSettings.getArtworkStyle() in applySettingChanges; a difference
     * triggers a notification resend.
     */
    public ArtworkStyle savedCoverStyle = ArtworkStyle.AlbumCovers;
    /**
     * Baselines for applySettingChanges: the three list options decide between a restart and an
     * immersive-only reapply, and the two notification options decide whether to resend the
     * notification.
     */
    public boolean savedNotificationStyleOption, savedListDetailOption, savedListGroupOption, savedListViewOption, savedImmersiveMode, savedNotificationLayoutOption;
    public Preference disableAdsPreference;
    /**
     * Created at the end of the constructor from the same AtomicReference handed to the q_2
     * listener, so the launcher and that listener share one reference.
     */
    public final r_2 permissionLauncher;

    public GeneralPreferenceFragment() {
        // The permission request has to be registered before the fragment is created.
        PermissionRequestContract contract = new PermissionRequestContract();
        NotificationPermissionCallback callback = new NotificationPermissionCallback(this);
        p registryProvider = new p(this);
        // The registration is refused, with an exception, once g is above 1.
        if (g > 1) {
            throw new IllegalStateException("Fragment " + this
                    + " is attempting to registerForActivityResult after being created. Fragments must call registerForActivityResult() before they are created (i.e. initialization, onAttach(), or onCreate()).");
        }
        AtomicReference reference = new AtomicReference<>();
        q_2 preRegisterListener = new q_2(this, registryProvider, reference, contract, callback);
        // When g is zero or more the listener's a() runs at once; otherwise it is queued in X.
        if (g >= 0) {
            preRegisterListener.a();
        } else {
            X.add(preRegisterListener);
        }
        permissionLauncher = new r_2(reference);
    }

    /**
     * All lookups share one try block, so one missing key ends the wiring of every button after
     * it. For example, if "btn_rendering" were absent, the later buttons would get no listener and
     * only the logged exception would show it.
     */
    private void initPreferences() {
        try {
            PreferenceGroup screen = (PreferenceScreen) findPreference("pref_screen");
            // Kept for applySettingChanges, which checks for null before restarting through it.
            adsManager = com.google.android.gms.internal.ads.h_2.m(ActivityHost.class);

            Preference button = findPreference("btn_theme");
            button.setOnPreferenceClickListener(this);

            button = findPreference("btn_playback");
            button.setOnPreferenceClickListener(this);

            button = findPreference("btn_rendering");
            button.setOnPreferenceClickListener(this);

            button = findPreference("btn_notifications");
            button.setOnPreferenceClickListener(this);

            button = findPreference("btn_appearance");
            button.setOnPreferenceClickListener(this);
            // Its screen (ScreenId.Appearance, ordinal 3: BaseInfoFragment) has no preferences in
            // the code, so the root does not offer an empty page.
            screen.removePreference(button);

            button = findPreference("btn_reset_to_defaults");
            button.setOnPreferenceClickListener(this);

            button = findPreference("pref_app_info");
            button.setOnPreferenceClickListener(this);

            button = findPreference("pref_legal_info");
            button.setOnPreferenceClickListener(this);

            // Held in a field rather than the local button, so it stays reachable after setup.
            disableAdsPreference = findPreference("btn_disable_ads");
            disableAdsPreference.setOnPreferenceClickListener(this);

            button = findPreference("btn_troubleshooting");
            // The troubleshooting entry is offered only when this instance is a SettingsFragment;
            // for other subclasses it is removed from the page.
            if (this instanceof SettingsFragment) {
                button.setOnPreferenceClickListener(this);
            } else {
                screen.removePreference(button);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public final int getLayoutResId() {
        // The same layout resource that LegalInfoFragment returns.
        return R.layout.preference_fragment_general;
    }

    public abstract void openThemeSettings(Context context);

    public abstract void resetToDefaults(Context context);

    public abstract void disableAds();

    /**
     * The screen title is resolved to a string here, from the caller's context, and sent as the
     * "Title" extra. The ScreenId goes as the "Type" extra.
     */
    public final void openSettingActivity(Context context, int titleResId, ScreenId type) {
        Intent intent = new Intent(context, SettingActivity.class);

        intent.putExtra("Title", context.getResources().getString(titleResId));
        intent.putExtra("Type", type);

        launchIntent(intent);
    }

    public final void openAppNotificationSettings(Context context) {
        Intent intent = new Intent();

        // System per-app notification page; the package extra selects this app's entry.
        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());

        launchIntent(intent);
    }

    /**
     * The first block chooses between two outcomes. If any of the three list options differs from
     * its saved value, the activity is restarted through adsManager. Otherwise immersive mode is
     * reapplied, but only when it changed. For example, a changed list-view option with the same
     * immersive mode takes the restart path, and the immersive comparison is never made. The
     * notification check that follows runs in both cases.
     */
    public final void applySettingChanges() {
        // With the list options unchanged only the immersive mode may need reapplying
        if (AppSettings.getListViewOption() == savedListViewOption && AppSettings.getListGroupOption() == savedListGroupOption &&
                AppSettings.getListDetailOption() == savedListDetailOption) {
            // XOR is true only when current and saved immersive flags differ.
            if (AppSettings.isImmersiveMode()^savedImmersiveMode) {
                ImmersiveHelper.applyImmersiveMode((Activity)AppUtils.getPlaybackController(), true);
            }
        } else {
            if (adsManager != null) {
                adsManager.restartActivity(null);
            }
        }

        // Options shown in the player notification changed
        if (AppSettings.getArtworkStyle() != savedCoverStyle || AppSettings.getNotificationStyleOption()^savedNotificationStyleOption ||
                AppSettings.getNotificationLayoutOption()^savedNotificationLayoutOption) {
            PlayerCommands playerCommands = com.google.android.gms.internal.ads.h_2.m(PlayerCommands.class);
            if (playerCommands != null) {
                playerCommands.sendAction("RESEND_NOTIFICATION");
            }
        }
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Set to true only after a handler returns normally. An exception from a handler, or a
        // null key, leaves false.
        boolean retValue = false;

        try {
            String key = preference.getKey();

            if (key.equals("btn_theme")) {
                openThemeSettings(preference.getContext());

                retValue = true;
            } else if (key.equals("btn_playback")) {
                openSettingActivity(preference.getContext(),
                                    R.string.pref_playback,
                                    ScreenId.Playback);

                retValue = true;
            } else if (key.equals("btn_rendering")) {
                openSettingActivity(preference.getContext(),
                        R.string.pref_rendering,
                        ScreenId.Rendering);

                retValue = true;
            } else if (key.equals("btn_notifications")) {
                Context context = preference.getContext();

                // From API 33, the permission prompt comes first unless either the stored
                // "PostNotificationPermissionGranted" flag is true or the permission is already
                // held. Either of those leads straight to the system page. API 26 to 32 always go
                // to the system page, and older versions use the in-app Notifications screen. For
                // example, on API 33 with no stored flag and the permission denied, the request is
                // launched and no page opens.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (!AppSettings.prefs.getBoolean("PostNotificationPermissionGranted",
                            false) &&
                            PermissionCompat.checkSelfPermission(
                                    context, Manifest.permission.POST_NOTIFICATIONS) !=
                                    PackageManager.PERMISSION_GRANTED) {
                        permissionLauncher.a(Manifest.permission.POST_NOTIFICATIONS);
                    } else {
                        openAppNotificationSettings(context);
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    openAppNotificationSettings(context);
                } else {
                    openSettingActivity(context,
                            R.string.pref_notifications,
                            ScreenId.Notifications);
                }

                retValue = true;
            } else if (key.equals("btn_appearance")) {
                openSettingActivity(preference.getContext(),
                        R.string.pref_appearance,
                        ScreenId.Appearance);

                retValue = true;
            } else if (key.equals("btn_reset_to_defaults")) {
                resetToDefaults(preference.getContext());

                retValue = true;
            } else if (key.equals("pref_app_info")) {
                openSettingActivity(preference.getContext(),
                        R.string.pref_app_info,
                        ScreenId.AppInfo);

                retValue = true;
            } else if (key.equals("pref_legal_info")) {
                openSettingActivity(preference.getContext(),
                        R.string.pref_legal_info,
                        ScreenId.LegalInfo);

                retValue = true;
            } else if (key.equals("btn_disable_ads")) {
                preference.getContext();
                disableAds();

                retValue = true;
            } else if (key.equals("btn_troubleshooting")) {
                openSettingActivity(preference.getContext(),
                        R.string.pref_troubleshooting,
                        ScreenId.Troubleshooting);

                retValue = true;
            }

        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        return retValue;
    }

    @Override
    public void u0(Bundle savedInstanceState) {
        try {
            // The super call runs first, then the XML is inflated, and initPreferences comes last
            // because its findPreference lookups need the inflated preferences.
            super.u0(savedInstanceState);
            addPreferencesFromResource(R.xml.pref_general);
            initPreferences();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
