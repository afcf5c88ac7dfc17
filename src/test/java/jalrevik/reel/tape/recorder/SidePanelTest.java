/*
 * Tests the side panel's volume, recorder and reels pages, each reached by starting the app and
 * moving the panel to a page position through showPage. Each test changes a control, then checks
 * the stored setting, the music stream volume, or which views are enabled or visible. Positions 0,
 * 1 and 2 are the volume, recorders and reels pages, and SettingsTest uses position 3 for the
 * settings root.
 */
package jalrevik.reel.tape.recorder;

import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.syterel.jalrevik.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RobolectricTestRunner;

import app.playback.PlaybackController;
import app.recorder.RecordersFragment;
import app.recorder.ReelsFragment;
import app.recorder.VolumeFragment;
import app.settings2.DisplaySettings;
import app.settings2.RecorderSettings;
import enums.RecorderSpeed;
import recorder.RecorderInfo;
import settings.AppSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The side panel: recorder picker with tape speed chips, reels and NAB adapters, volume page. */
@RunWith(RobolectricTestRunner.class)
public class SidePanelTest {

    /** Starts the app and shows the side panel page at the position. */
    static <T> T showPage(int position, Class<T> page) throws Exception {
        StartTest.start(true);
        PlaybackController panel = androidx.lifecycle.d0_2.g(PlaybackController.class);
        assertNotNull(panel);
        // Switches the panel, then idles so the page's fragment is attached before the lookup. A
        // null fragment fails the test.
        panel.setDisplayMode(position);
        shadowOf(Looper.getMainLooper()).idle();
        T fragment = androidx.lifecycle.d0_2.g(page);
        assertNotNull(fragment);
        return fragment;
    }

    @Test
    public void recorderPickerAndSpeedChips() throws Exception {
        RecordersFragment page = showPage(1, RecordersFragment.class);
        page.rootView.findViewById(R.id.chip_3ins).performClick();
        // The chip tap must store the speed both as the enum and as its ordinal under "ReelSpeed".
        // The -1 default catches a missing key.
        assertEquals(RecorderSpeed.Speed_3_75_ins, DisplaySettings.getReelSpeed());
        assertEquals(RecorderSpeed.Speed_3_75_ins.ordinal(), DisplaySettings.prefs.getInt("ReelSpeed", -1));

        // Choosing the Technics (a 10.5" machine) takes away 1 7/8 in/s and gives 15 in/s.
        GridView grid = page.gridView;
        // The scan keeps the last row whose name resource matches, and stays at -1 if none does,
        // which the assertion catches.
        int position = -1;
        for (int i = 0; i < grid.getCount(); i++) {
            if (((RecorderInfo) grid.getItemAtPosition(i)).name == R.string.parts_recorder_RS1500) {
                position = i;
            }
        }
        assertTrue(position >= 0);
        // Clicks with a fresh row view, then idles. The stored recorder id must equal that row's
        // id, and the chips must then be disabled or enabled as shown.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(((RecorderInfo) grid.getItemAtPosition(position)).id, RecorderSettings.getRecorderId());
        assertFalse(page.rootView.findViewById(R.id.chip_1ins).isEnabled());
        assertTrue(page.rootView.findViewById(R.id.chip_15ins).isEnabled());
    }

    @Test
    public void reelsAndNabAdapters() throws Exception {
        ReelsFragment page = showPage(2, ReelsFragment.class);
        page.randomizeReelsToggle.performClick();
        // The default is the opposite of the checked state, so only a value that was actually
        // written can match. The same holds for the NAB toggle.
        assertEquals(page.randomizeReelsToggle.isChecked(), DisplaySettings.prefs.getBoolean("RandomizeReels", !page.randomizeReelsToggle.isChecked()));
        page.randomizeNabToggle.performClick();
        assertEquals(page.randomizeNabToggle.isChecked(), DisplaySettings.prefs.getBoolean("RandomizeNabAdapters", !page.randomizeNabToggle.isChecked()));

        // Only a 10.5" reel takes a NAB adapter.
        page.updateNabVisibility(new recorder.LayoutOptions(9, 0, 0, 0, 2));
        // A LayoutOptions ending in 2 must hide the adapters. One ending in 3 must show them, with
        // 8 in the grid.
        assertEquals(View.GONE, page.gridNabAdapters.getVisibility());
        page.updateNabVisibility(new recorder.LayoutOptions(9, 0, 0, 0, 3));
        assertEquals(View.VISIBLE, page.gridNabAdapters.getVisibility());
        assertEquals(8, page.gridNabAdapters.getCount());
    }

    @Test
    public void volumeBoostAndMute() throws Exception {
        VolumeFragment page = showPage(0, VolumeFragment.class);
        AudioManager audio = (AudioManager) App.instance.getSystemService(Context.AUDIO_SERVICE);
        // Sets the music stream to 8 first. After the toggle it must be 10 when boost was turned
        // on and 6 when it was turned off.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 8, 0);
        boolean boosted = page.boostToggle.isChecked();
        page.boostToggle.performClick();
        assertEquals(!boosted, AppSettings.prefs.getBoolean("VolumeBoost", boosted));
        assertEquals(boosted ? 6 : 10, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        boolean muted = AppSettings.isMuted();
        page.muteToggle.performClick();
        // Mute flips the stored state whatever it was before.
        assertEquals(!muted, AppSettings.isMuted());
    }

    @Test
    public void equalizerShowsItsBandsAtOnceAndBassBoostWarnsOfNothing() throws Exception {
        VolumeFragment page = showPage(0, VolumeFragment.class);
        // Robolectric's equalizer reads back only the band levels it was given: give them, as a
        // device has them. Off again, the effect object stays and no bars show.
        App.instance.playerCore.start();
        // The band levels are set while the core is running. Stopping it afterwards leaves the
        // effect object in place.
        for (short band = 0; band < App.instance.playerCore.equalizer.getNumberOfBands(); band++) {
            App.instance.playerCore.equalizer.setBandLevel(band, (short) 0);
        }
        App.instance.playerCore.stop();
        // Turning the equalizer on must store UseEQ, and the first band bar must already be
        // enabled.
        page.eqToggle.performClick();
        assertTrue(AppSettings.prefs.getBoolean("UseEQ", false));
        // No session id has reached the page: the bands show all the same, ready to move.
        assertFalse(page.eqView.bandBars.isEmpty());
        assertTrue(page.eqView.bandBars.get(0).isEnabled());
        page.bassBoostToggle.performClick();
        // Bass boost must turn on without any toast having been shown.
        assertTrue(AppSettings.isBassBoostEnabled());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
