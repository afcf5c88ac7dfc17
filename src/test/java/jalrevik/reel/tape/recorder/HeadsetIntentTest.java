/*
 * Robolectric tests that drive the app through broadcasts, intents and touches and check what
 * reaches the player service, as PlayerPageTest.sentActions reports it. The helpers send a
 * broadcast and then run the main looper, or advance its clock, so receivers and posted work have
 * run before each assertion. The tests cover the noisy-output pause, the counting of
 * headset-button presses, files handed over by content uri, reel motion in two frames drawn 40 ms
 * apart, and a reel tap that switches the pager.
 */
package jalrevik.reel.tape.recorder;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.syterel.jalrevik.App;
import com.syterel.jalrevik.Activities.ShowcaseActivity;
import com.syterel.jalrevik.MediaPlayer.MediaPlayerService;
import com.syterel.jalrevik.Views.RecorderView.RecorderView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

import jalrevik.host.MediaStoreStandIn;

import app.model.HighlightTarget;
import app.playback2.PlaybackState2;
import app.overlay2.TapeRecorderRenderer;
import app.playback.PlaybackController;
import app.recorder.ReelsFragment;
import app.settings2.RecorderSettings;
import controls.ui.PlayerFragment;
import session.AppSession;
import settings.DeviceId;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Headsets, a file opened by another app, and the tape recorder scene on the player page. */
@RunWith(RobolectricTestRunner.class)
public class HeadsetIntentTest {

    @After
    public void tearDown() {
        // Shuts down the activity left in StartTest.controller through pause, stop and destroy.
        StartTest.controller.pause().stop().destroy();
    }

    static void idle(long ms) {
        // Advances the main looper's clock by ms and runs whatever falls due; 0 runs only what is
        // already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void broadcast(Intent intent) {
        // Sent through the app, then the looper is run so the receivers have handled the broadcast
        // when the caller asserts.
        App.instance.sendBroadcast(intent);
        idle(0);
    }

    /**
     * Sends the given number of headset-hook key-downs back to back, then waits 900 ms so the
     * press count settles before the actions are read.
     */
    static String press(int times) {
        for (int i = 0; i < times; i++) {
            broadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT,
                    new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK)));
        }
        idle(900);
        return PlayerPageTest.sentActions();
    }

    @Test
    public void headsetUnplugAndMediaButtons() throws Exception {
        PlayerFragment player = PlayerPageTest.startPlayer();
        // The service is running: a noisy output pauses it and the player shows the event's icon.
        ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
        service.service = new ComponentName(App.instance, MediaPlayerService.class);
        // Makes the activity manager list MediaPlayerService as running, the state the
        // noisy-output case expects.
        shadowOf(App.instance.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(service));
        // A plug event with state 1 comes first; the noisy broadcast after it is what produces the
        // pause.
        broadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        broadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        assertEquals("PAUSE_BECOMING_NOISY", PlayerPageTest.sentActions());
        assertTrue("the event icon shown", player.fadeInAnimation.hasStarted());
        // The unplug broadcast that follows does not pause again.
        broadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        assertEquals("", PlayerPageTest.sentActions());

        // The headset button: 1 press toggles, 2 skip to the next track, 3 to the previous.
        assertEquals("TOGGLE_PLAYBACK", press(1));
        // Two presses give "TOGGLE_PLAYBACK NEXT TOGGLE_PLAYBACK"; three give PREV in the middle
        // instead.
        assertEquals("TOGGLE_PLAYBACK NEXT TOGGLE_PLAYBACK", press(2));
        assertEquals("TOGGLE_PLAYBACK PREV TOGGLE_PLAYBACK", press(3));

        // A Bluetooth headset that disconnects pauses too.
        broadcast(new Intent("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED")
                .putExtra("android.bluetooth.profile.extra.STATE", 0));
        // The state extra 0 reports a disconnected Bluetooth headset, which is expected to pause
        // like a noisy output.
        assertEquals("PAUSE_BECOMING_NOISY", PlayerPageTest.sentActions());
    }

    static Intent view(MediaStoreStandIn store, int entry) {
        // An ACTION_VIEW intent for the store entry's content uri, built from its id under the
        // external audio collection, as a file manager would send.
        return new Intent(Intent.ACTION_VIEW, ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, store.entries.get(entry).id));
    }

    @Test
    public void opensAFileSentByAnotherApp() throws Exception {
        File music = Files.createTempDirectory("music").toFile();
        // Two small wav files in an Artist/Album folder tree; their titles come from the file
        // names, "1 First" and "2 Second".
        PlaybackServiceTest.wav(new File(music, "Artist/Album/1 First.wav"), 2000);
        PlaybackServiceTest.wav(new File(music, "Artist/Album/2 Second.wav"), 2000);
        // The returned store lists the served files in entries, which view uses to build uris.
        MediaStoreStandIn store = StartMedia.serve(App.instance, music);
        // Both storage read permissions are granted so the app can read the media.
        shadowOf(App.instance).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_AUDIO);
        // The agreement is stored as accepted and DeviceId.agreementAnswered reset before the
        // activity starts.
        App.instance.getSharedPreferences("AuthorizationSettings", 0).edit().putBoolean("UserAgreementAccepted", true).commit();
        DeviceId.agreementAnswered = false;
        // A file manager hands over the song by its content uri.
        StartTest.controller = Robolectric.buildActivity(ShowcaseActivity.class, view(store, 0)).setup();
        idle(500);
        // The handed-over file is the only track in the session playlist.
        assertEquals(1, AppSession.tracks.size());
        assertEquals("1 First", AppSession.tracks.get(0).title);
        assertTrue(PlayerPageTest.sentActions().startsWith("CHOOSE_TRACK PLAY"));

        // The app is running (singleTask): the next file arrives as a new intent and joins the playlist.
        StartTest.controller.newIntent(view(store, 1));
        // The activity already runs, so the second file comes in through newIntent and becomes the
        // second track.
        idle(500);
        assertEquals(2, AppSession.tracks.size());
        assertEquals("2 Second", AppSession.tracks.get(1).title);
        assertTrue(PlayerPageTest.sentActions().startsWith("CHOOSE_TRACK PLAY"));
    }

    /** The deck as the screen shows it now and 40 ms later. */
    static boolean frameChanges(View deck) {
        // Both bitmaps match the deck's size; the second is a mutable copy of the blank first.
        Bitmap first = Bitmap.createBitmap(deck.getWidth(), deck.getHeight(), Bitmap.Config.ARGB_8888);
        Bitmap second = first.copy(Bitmap.Config.ARGB_8888, true);
        deck.draw(new Canvas(first));
        idle(40);
        deck.draw(new Canvas(second));
        // sameAs compares pixels, so any moved part in the frame drawn 40 ms later gives true.
        return !first.sameAs(second);
    }

    /**
     * Native graphics mode makes drawing produce real pixels, which frameChanges compares.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void reelsTurnWhilePlayingAndStopWithTheTape() throws Exception {
        PlayerFragment player = PlayerPageTest.startPlayer();
        // The player gets the playback state directly, without a running service.
        player.onServiceState(PlaybackState2.Playing);
        assertTrue("the reels turn", frameChanges(player.deviceView));
        player.onServiceState(PlaybackState2.Paused);
        assertFalse("the reels stand", frameChanges(player.deviceView));
    }

    @Test
    public void recorderSceneAndReelTap() throws Exception {
        PlayerFragment player = PlayerPageTest.startPlayer();
        RecorderView deck = player.deviceView;
        assertEquals(RecorderSettings.getRecorderId(), deck.getRecorderInfo().id);
        // Draws once so the rendering pipeline is built before its state is checked.
        deck.draw(new Canvas(Bitmap.createBitmap(deck.getWidth(), deck.getHeight(), Bitmap.Config.ARGB_8888)));
        TapeRecorderRenderer renderer = deck.renderingPipeline;
        assertTrue(renderer.built);
        assertFalse("no illegal-copy badge on a genuine install", renderer.compositor.enabled);

        // A tap on a reel shows the reels page of the side panel.
        for (int y = 0; y < deck.getHeight(); y += 8) {
            // Scans the deck in 8-pixel steps for the first point hitTest reports as the left reel
            // and taps there.
            for (int x = 0; x < deck.getWidth(); x += 8) {
                MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0);
                if (deck.hitTest(down) == HighlightTarget.LeftReel) {
                    deck.dispatchTouchEvent(down);
                    // Half a second lets the tap's page change finish before the pager is checked.
                    idle(500);
                    // Page index 2 is expected after the reel tap.
                    assertEquals(2, StartTest.controller.get().pager.getCurrentItem());
                    assertEquals(2, androidx.lifecycle.d0_2.g(PlaybackController.class).pager.getCurrentItem());
                    assertNotNull(androidx.lifecycle.d0_2.g(ReelsFragment.class));
                    return;
                }
            }
        }
        // Reached only when no grid point hit the left reel.
        throw new AssertionError("no reel on the deck");
    }
}
