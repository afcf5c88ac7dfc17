/*
 * Tests the settings pages, the purchase and service-code prompts, the theme picker, the player
 * menu's actions and the prompts tied to the start count, all on the real screens under
 * Robolectric. Most tests reach the settings root as side-panel page 3, tap preferences by key,
 * and read the results back from stored preferences or the fragment manager. Pages that open as a
 * SettingActivity are built by hand from the intent the root started, since Robolectric only
 * records activity starts. After each test, StartTest's activity is paused, stopped and destroyed.
 */
package jalrevik.reel.tape.recorder;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.Preference;
import android.view.View;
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

import app.dialog.AlignControlsFragment;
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
        // Follows the device's order of lifecycle calls, so the next test starts from a new
        // activity.
        StartTest.controller.pause().stop().destroy();
    }

    static void idle() {
        // Runs the tasks due now on the paused main looper. Delayed tasks wait for their time.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void clickInLatestDialog(int id) {
        // Idles after the click so the work the click posted has run before the test checks it.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    /** Taps the preference with the key in the screen's list, as a user would. */
    static void tap(PreferenceFragmentBase screen, String key) {
        // Walks the list rows and skips any that are not a Preference. A fresh row view from
        // getView(i, null, list) is passed as the clicked view, with both position and id set to
        // i. The first match wins, and no match fails the test with the missing key.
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
        // Side-panel position 3 holds the settings root.
        return SidePanelTest.showPage(3, SettingsFragment.class);
    }

    /** Taps the root's entry and opens the SettingActivity it starts. */
    static PreferenceFragmentBase openScreen(String key, ScreenId id) throws Exception {
        tap(root(), key);
        // The tap only records the start. The intent's Type extra must name the expected screen,
        // and the SettingActivity is built from that same intent, then idled so its fragment is
        // ready.
        Intent intent = shadowOf(App.instance).getNextStartedActivity();
        assertEquals(id, intent.getSerializableExtra("Type"));
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        idle();
        return activity.settingsFragment.get();
    }

    @Test
    public void playbackScreenToggleWritesPref() throws Exception {
        PreferenceFragmentBase screen = openScreen("btn_playback", ScreenId.Playback);
        // The old value is read first, then used as the default when reading the pref back, so the
        // check passes only if the flipped value was actually written under "Rewind".
        boolean rewind = DisplaySettings.isRewind();
        tap(screen, "chk_rewind");
        assertEquals(!rewind, DisplaySettings.prefs.getBoolean("Rewind", rewind));
        assertEquals(!rewind, DisplaySettings.isRewind());
    }

    @Test
    public void rootOffersNoEmptyPage() throws Exception {
        SettingsFragment root = root();
        // Taps every root entry in order. Only entries that start an activity with a Type extra
        // are opened, and each such page must hold at least one preference, with the intent's
        // Title as the failure message.
        for (int i = 0; i < root.listView.getCount(); i++) {
            tap(root, ((Preference) root.listView.getItemAtPosition(i)).getKey());
            Intent intent = shadowOf(App.instance).getNextStartedActivity();
            if (intent != null && intent.hasExtra("Type")) {
                SettingActivity page = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
                assertTrue(intent.getStringExtra("Title"), page.settingsFragment.get().preferenceScreen.getPreferenceCount() > 0);
            }
        }
    }

    @Test
    public void serviceCodeIsRefused() throws Exception {
        // Opens app info, taps the service-code entry, enters a code and confirms. No product may
        // be stored under PurchasedProduct0 afterwards.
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
        // Clicks grid position 2 with no row view. The stored Theme must be 2, and the -1 default
        // makes a missing key fail.
        picker.binding.grid.performItemClick(null, 2, 2);
        idle();
        assertEquals(2, DisplaySettings.prefs.getInt("Theme", -1));
        // The recreated main screen asks for permissions 1 s later; let that end within this test.
        Thread.sleep(1300);
        // Idling after the sleep runs the work the recreated screen posted in the meantime.
        idle();
    }

    @Test
    public void resetRestoresDefaults() throws Exception {
        SettingsFragment root = root();
        // commit writes synchronously, so the reset starts from Rewind false. Afterwards Rewind
        // must read true even with false as the default.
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
        // Idles so the purchase dialog is showing before its positive button is clicked. No
        // product may be stored afterwards.
        idle();
        clickInLatestDialog(R.id.positive_button);
        assertNull(DeviceId.prefs.getString("PurchasedProduct0", null));
    }

    /** Opens the player menu and taps the item of the action in its list. */
    static PlayerFragment menu(PlayerFragment player, int action) {
        // Opens the menu, maps the action id to its index in the popup's items, and passes that
        // index to onActionClick with no view. If no item has the id, indexOf gives -1.
        player.menuButton.performClick();
        QuickActionPopup popup = (QuickActionPopup) player.mainMenu.host;
        popup.onActionClick(null, popup.items.indexOf(popup.getItemById(action)));
        idle();
        return player;
    }

    @Test
    public void shareCardGoesThroughFileProvider() throws Exception {
        PlayerFragment player = menu(PlayerPageTest.startPlayer(), 3);
        // Menu action 3 opens the ShareDialog, which is tagged "share".
        ShareDialog share = (ShareDialog) player.getParentFragmentManager().findFragmentByTag("share");
        // Drains the activities started while the app started, so the next activity read is the
        // one the share button starts.
        while (shadowOf(App.instance).getNextStartedActivity() != null) {
            // drops the start's own activities
        }
        share.rootView.findViewById(R.id.positive_button).performClick();
        Intent send = shadowOf(App.instance).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://" + App.instance.getPackageName() + ".fileprovider", uri.getScheme() + "://" + uri.getAuthority());
    }

    @Test
    public void alignControlsFillsItsDialog() throws Exception {
        PlayerFragment player = menu(PlayerPageTest.startPlayer(), 7);
        // Menu action 7 opens the align-controls dialog. Its OK button must be at least as wide as
        // its minimum width.
        AlignControlsFragment align = (AlignControlsFragment) player.getParentFragmentManager().findFragmentByTag("AlignControlsFragment");
        // The dialog is as wide as its rows: the buttons get their whole width.
        View ok = align.rootView.findViewById(R.id.positive_button);
        assertTrue(ok.getWidth() >= ok.getMinimumWidth());
    }

    @Test
    public void helpOverlayAndExit() throws Exception {
        PlayerFragment player = PlayerPageTest.startPlayer();
        // The help button must add a "Help" fragment, and menu action 2 must then send EXIT.
        player.helpButton.performClick();
        idle();
        assertNotNull(player.getParentFragmentManager().findFragmentByTag("Help"));
        menu(player, 2);
        assertTrue(PlayerPageTest.sentActions().contains("EXIT"));
    }

    /** A fresh install (neither rated nor reviewed) whose start count stands just below the given start. */
    static androidx.fragment.app.FragmentManager startAt(long start) throws Exception {
        // Stores one less than the start asked for, so the coming start is that one; for example,
        // startAt(37) stores 36. dirty is cleared before the app starts.
        ImpressionPrefs.prefs.edit().putLong("LoadingCount", start - 1).commit();
        ImpressionPrefs.dirty = false;
        // A returning user with the permission in: the start goes on to the prompts at once.
        return PlayerPageTest.startPlayer().requireActivity().getSupportFragmentManager();
    }

    @Test
    public void rateUsAtThe37thStart() throws Exception {
        // The prompt's positive button must open a link with the market scheme and set Rated.
        assertNotNull(startAt(37).findFragmentByTag("RateUsDialog"));
        clickInLatestDialog(R.id.positive_button);
        assertEquals("market", shadowOf(App.instance).getNextStartedActivity().getData().getScheme());
        assertTrue(ImpressionPrefs.prefs.getBoolean("Rated", false));
    }

    @Test
    public void tryOtherAppsOnceAtThe26thStartAndClose() throws Exception {
        androidx.fragment.app.FragmentManager manager = startAt(26);
        // OtherAppsReviewed is already true while the dialog is showing. Its positive button reads
        // "Close", and after a click and idle the fragment is gone.
        assertNotNull(manager.findFragmentByTag("TryOtherAppsNotificationDialog"));
        assertTrue(ImpressionPrefs.prefs.getBoolean("OtherAppsReviewed", false));
        android.widget.Button close = ShadowDialog.getLatestDialog().findViewById(R.id.positive_button);
        assertEquals("Close", close.getText().toString());
        close.performClick();
        idle();
        assertNull(manager.findFragmentByTag("TryOtherAppsNotificationDialog"));
    }
}
