package jalrevik.reel.tape.recorder;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.Preference;
import android.widget.EditText;
import android.widget.ListView;

import com.syterel.jalrevik.Activities.ShowcaseActivity;
import com.syterel.jalrevik.App;
import com.syterel.layouts.Preferences.SettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.ShareDialog;
import app.quickaction.QuickActionPopup;
import app.settings.SettingsFragment;
import app.settings2.DisplaySettings;
import app.themepicker.ThemeDialogFragment;
import common.PreferenceFragmentBase;
import controls.ui.PlayerFragment;
import screens.ScreenId;
import settings.DeviceId;
import settings.ImpressionPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings screens, the prompts, and the player menu's help, share and exit. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @After
    public void tearDown() {
        StartTest.controller.pause().stop().destroy();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void clickInLatestDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    /** Taps the preference with the key in the screen's list, as a user would. */
    static void tap(PreferenceFragmentBase screen, String key) {
        ListView list = screen.listView;
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof Preference && key.equals(((Preference) item).getKey())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no preference " + key);
    }

    static SettingsFragment root() throws Exception {
        return SidePanelTest.showPage(3, SettingsFragment.class);
    }

    /** Taps the root's entry and opens the SettingActivity it starts. */
    static PreferenceFragmentBase openScreen(String key, ScreenId id) throws Exception {
        tap(root(), key);
        Intent intent = shadowOf(App.instance).getNextStartedActivity();
        assertEquals(id, intent.getSerializableExtra("Type"));
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        idle();
        return activity.settingsFragment.get();
    }

    @Test
    public void playbackScreenToggleWritesPref() throws Exception {
        PreferenceFragmentBase screen = openScreen("btn_playback", ScreenId.Playback);
        boolean rewind = DisplaySettings.isRewind();
        tap(screen, "chk_rewind");
        assertEquals(!rewind, DisplaySettings.prefs.getBoolean("Rewind", rewind));
        assertEquals(!rewind, DisplaySettings.isRewind());
    }

    @Test
    public void serviceCodeIsRefused() throws Exception {
        tap(openScreen("pref_app_info", ScreenId.AppInfo), "btn_service_code");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.ed_value)).setText("12AB-34CD");
        clickInLatestDialog(R.id.positive_button);
        assertNull(DeviceId.prefs.getString("PurchasedProduct0", null));
    }

    @Test
    public void themePickerStoresTheme() throws Exception {
        SettingsFragment root = root();
        tap(root, "btn_theme");
        ThemeDialogFragment picker = (ThemeDialogFragment) root.getParentFragmentManager().findFragmentByTag("ThemeDialogFragment");
        picker.binding.grid.performItemClick(null, 2, 2);
        idle();
        assertEquals(2, DisplaySettings.prefs.getInt("Theme", -1));
        // The recreated main screen asks for permissions 1 s later; let that end within this test.
        Thread.sleep(1300);
        idle();
    }

    @Test
    public void resetRestoresDefaults() throws Exception {
        SettingsFragment root = root();
        DisplaySettings.prefs.edit().putBoolean("Rewind", false).commit();
        tap(root, "btn_reset_to_defaults");
        clickInLatestDialog(R.id.positive_button);
        assertTrue(DisplaySettings.prefs.getBoolean("Rewind", false));
    }

    @Test
    public void disableAdsStaysUnpaid() throws Exception {
        SettingsFragment root = root();
        // AppUtils.isSupported() is true as given, so the root drops its disable-ads entry.
        assertNull(root.findPreference("btn_disable_ads"));
        ((ShowcaseActivity) root.getActivity()).showPurchaseDialog();
        idle();
        clickInLatestDialog(R.id.positive_button);
        assertNull(DeviceId.prefs.getString("PurchasedProduct0", null));
    }

    static PlayerFragment menu(PlayerFragment player, int action) {
        player.rebuildMenu();
        ((QuickActionPopup) player.mainMenu.host).listener.onItemSelected(player.mainMenu.host, 0, action);
        idle();
        return player;
    }

    @Test
    public void shareCardGoesThroughFileProvider() throws Exception {
        PlayerFragment player = menu(PlayerPageTest.startPlayer(), 3);
        ShareDialog share = (ShareDialog) player.getParentFragmentManager().findFragmentByTag("share");
        while (shadowOf(App.instance).getNextStartedActivity() != null) {
            // drops the start's own activities
        }
        share.rootView.findViewById(R.id.positive_button).performClick();
        Intent send = shadowOf(App.instance).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://" + App.instance.getPackageName() + ".fileprovider", uri.getScheme() + "://" + uri.getAuthority());
    }

    @Test
    public void helpOverlayAndExit() throws Exception {
        PlayerFragment player = menu(PlayerPageTest.startPlayer(), 5);
        assertNotNull(player.getParentFragmentManager().findFragmentByTag("Help"));
        menu(player, 2);
        assertTrue(PlayerPageTest.sentActions().contains("EXIT"));
    }

    @Test
    public void promptsRateUsOtherAppsAudioHelp() throws Exception {
        ImpressionPrefs.prefs.edit().putBoolean("Rated", false).putBoolean("OtherAppsReviewed", false).putLong("LoadingCount", 36).commit();
        ImpressionPrefs.dirty = false;
        ShowcaseActivity activity = StartTest.start(true);
        String[] storage = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        shadowOf(activity.getApplication()).grantPermissions(storage);
        activity.onRequestPermissionsResult(71001, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        // The 37th start shows the rate-us prompt; rating opens the store page.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("RateUsDialog"));
        clickInLatestDialog(R.id.positive_button);
        assertEquals("market", shadowOf(App.instance).getNextStartedActivity().getData().getScheme());
        assertTrue(ImpressionPrefs.prefs.getBoolean("Rated", false));

        ImpressionPrefs.loadingCount = 52;
        activity.showReviewPrompts();
        idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("TryOtherAppsNotificationDialog"));

        activity.showInfoDialog();
        idle();
        clickInLatestDialog(R.id.txt_to_know_more);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("AudioPermissionHelpFragment"));
    }
}
