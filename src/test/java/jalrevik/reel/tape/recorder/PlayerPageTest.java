/*
 * Drives the player fragment under Robolectric. Each test starts the app through startPlayer, taps
 * or touches the keys, and feeds the fragment service states through onServiceState. It then
 * checks what reached the service, the stored settings or the drawn pixels. Service commands come
 * from the started-service queue, which sentActions drains, so each call sees only the actions
 * sent since the one before. Timed checks move the paused main looper on with idleFor, and the
 * pixel checks draw views into bitmaps, in native graphics mode where real colours matter.
 */
package jalrevik.reel.tape.recorder;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.syterel.jalrevik.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.playback2.PlaybackState2;
import controls.ui.PlayerFragment;
import settings.AppSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The player page: transport, hold to wind, volume and mute, VU meter permission, player menu. */
@RunWith(RobolectricTestRunner.class)
public class PlayerPageTest {

    /**
     * Grants the two storage read permissions before the app starts. The fragment that comes back
     * must not be null.
     */
    static PlayerFragment startPlayer() throws Exception {
        ShadowApplication app = shadowOf(App.instance);
        app.grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_AUDIO);
        StartTest.start(true);
        PlayerFragment player = androidx.lifecycle.d0_2.g(PlayerFragment.class);
        assertNotNull(player);
        // The empty loop drains every service start the app queued while starting, so a test's
        // first sentActions call reports only what that test caused.
        while (app.getNextStartedService() != null) {
            // drops the start's own service commands
        }
        return player;
    }

    /** The actions sent to the service since the last call, joined by spaces. */
    static String sentActions() {
        StringBuilder actions = new StringBuilder();
        Intent intent;
        // getNextStartedService removes each intent from the queue, so every action is reported
        // once. For an action "a.b.PLAY", lastIndexOf('.') is 3 and the part kept is "PLAY". An
        // action with no dot keeps its whole text, and a null action becomes "null" through
        // String.valueOf.
        while ((intent = shadowOf(App.instance).getNextStartedService()) != null) {
            String action = String.valueOf(intent.getAction());
            actions.append(action.substring(action.lastIndexOf('.') + 1)).append(' ');
        }
        // trim drops the space left after the last action.
        return actions.toString().trim();
    }

    static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // Sends one event at (1, 1) inside the view, with the down time and event time both now
        // and no meta state. A down and up sent back to back this way make a short tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
    }

    @Test
    public void playPauseNextPrevious() throws Exception {
        PlayerFragment player = startPlayer();
        View play = player.rootView.findViewById(R.id.key_play);
        play.performClick();
        // endsWith is used because other actions may come before the one checked. PLAY is expected
        // before any state is given, and PAUSE once the fragment has been told Playing.
        assertTrue(sentActions().endsWith("PLAY"));
        player.onServiceState(PlaybackState2.Playing);
        play.performClick();
        assertTrue(sentActions().endsWith("PAUSE"));
        // A short tap on forward / rewind skips a track.
        View fwd = player.rootView.findViewById(R.id.key_fwd);
        // The skip keys get a track first. contains is used because one tap may send more than one
        // action.
        player.songInfo = new model.Track(0);
        touch(fwd, MotionEvent.ACTION_DOWN);
        touch(fwd, MotionEvent.ACTION_UP);
        assertTrue(sentActions().contains("NEXT"));
        View rwd = player.rootView.findViewById(R.id.key_rwd);
        touch(rwd, MotionEvent.ACTION_DOWN);
        touch(rwd, MotionEvent.ACTION_UP);
        assertTrue(sentActions().contains("PREV"));
    }

    @Test
    public void holdToWind() throws Exception {
        PlayerFragment player = startPlayer();
        player.songInfo = new model.Track(0);
        // Gives the bar a long duration so that winding forward has room to move.
        player.musicBar.setDuration(600000);
        View fwd = player.rootView.findViewById(R.id.key_fwd);
        touch(fwd, MotionEvent.ACTION_DOWN);
        // 300 ms of looper time with the key held is enough to start winding. The test expects an
        // action ending in REWIND even though the key pressed is key_fwd.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(sentActions().endsWith("REWIND"));
        // The service answers with the winding state; the bar winds forward.
        player.onServiceState(PlaybackState2.Rewinding);
        // 700 ms more lets the bar move while the fragment is in the winding state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        // The press is timed by the wall clock: a hold is 500 ms or more.
        Thread.sleep(600);
        // Letting go after the wall-clock hold must end the wind with SEEK_TO and leave the bar
        // past zero.
        touch(fwd, MotionEvent.ACTION_UP);
        String actions = sentActions();
        assertTrue(actions, actions.contains("SEEK_TO"));
        assertTrue(player.musicBar.getPosition() > 0);
        // Play after winding goes on from where the bar was wound to.
        long wound = player.musicBar.getPosition();
        // A second winding stretch of 200 ms followed by Playing must leave the bar at least 200 ×
        // WIND_RATE past the wound position, so playing starts from the wound spot and not from an
        // older one.
        player.onServiceState(PlaybackState2.Rewinding);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        player.onServiceState(PlaybackState2.Playing);
        assertTrue(player.musicBar.getPosition() >= wound + 200 * seekbars.AnimatedSeekBar.WIND_RATE);
    }

    @Test
    public void volumeAndMute() throws Exception {
        PlayerFragment player = startPlayer();
        SeekBar bar = player.rootView.findViewById(R.id.seekbar_volume);
        // Progress 30 must read back as a stored volume of 0.3, within 0.01.
        bar.setProgress(30);
        assertEquals(0.3f, AppSettings.getVolume(), 0.01f);
        boolean muted = AppSettings.isMuted();
        // Mute flips the stored state whatever it was before, and the click must send at least one
        // action.
        player.rootView.findViewById(R.id.btn_mute).performClick();
        assertEquals(!muted, AppSettings.isMuted());
        assertTrue(sentActions().length() > 0);
    }

    @Test
    public void vuMeterTapExplainsThenAsksForRecordPermission() throws Exception {
        PlayerFragment player = startPlayer();
        player.rootView.findViewById(R.id.vumeter).performClick();
        // idle runs the fragment transaction before the tag lookup. The dialog's positive button
        // must then request RECORD_AUDIO as its first permission.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(player.requireActivity().getSupportFragmentManager().findFragmentByTag("AudioPermissionFragment"));
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        String[] requested = shadowOf(player.getActivity()).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.RECORD_AUDIO, requested[0]);
    }

    @Test
    public void menuTogglesVuMetersAndOpensSleepTimer() throws Exception {
        PlayerFragment player = startPlayer();
        // rebuildMenu sets up the popup whose listener the test calls directly, without opening
        // it.
        player.rebuildMenu();
        boolean shown = AppSettings.isVuMeterEnabled();
        // Item 8's selected flag is set to the current setting before its selection is sent. The
        // setting must then flip, and the placeholder must be GONE if the meters were shown
        // before, or VISIBLE if they were not.
        player.mainMenu.host.getItemById(8).selected = shown;
        ((app.quickaction.QuickActionPopup) player.mainMenu.host).listener.onItemSelected(player.mainMenu.host, 0, 8);
        assertEquals(!shown, AppSettings.isVuMeterEnabled());
        assertEquals(shown ? View.GONE : View.VISIBLE, player.rootView.findViewById(R.id.vumeter_placeholder).getVisibility());
        ((app.quickaction.QuickActionPopup) player.mainMenu.host).listener.onItemSelected(player.mainMenu.host, 0, 1);
        // Item 1 opens the sleep timer. After idle, its dialog must be wider than half the screen,
        // for example more than 540 px on a 1080 px wide display.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(player.getParentFragmentManager().findFragmentByTag("SleepTimerDialog"));
        View timer = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue("wide enough for its title", timer.getWidth() > timer.getResources().getDisplayMetrics().widthPixels / 2);
    }

    /** The host draws the view; it asks for its next frame while it animates. */
    static boolean drawsOn(View view) {
        // Idles, draws once, clears the invalidated flag and idles 50 ms more. The result is true
        // only if the view invalidated itself after that draw, that is, asked for another frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        shadowOf(view).clearWasInvalidated();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return shadowOf(view).wasInvalidated();
    }

    @Test
    public void deckAndMetersAnimateAgainAfterAPageChange() throws Exception {
        AppSettings.setVuMeterEnabled(true);
        PlayerFragment player = startPlayer();
        player.onServiceState(PlaybackState2.Playing);
        // With playback on, the deck must stop asking for frames after the first call below, and
        // both the deck and the meters must ask again after the second.
        StartTest.controller.get().pagerHelper.b(0);
        assertFalse(drawsOn(player.deviceView));
        StartTest.controller.get().pagerHelper.b(1);
        assertTrue("the deck animates", drawsOn(player.deviceView));
        assertTrue("the meters run", drawsOn(player.vumeter));
    }

    /** Pixels of the deck in its keys' lit colour (the Sony's yellow), drawn after the given wait. */
    static int keysLit(View deck, int waitMs) {
        // Counts only pixels exactly equal to one colour. Edge pixels blended to any other value
        // add nothing, so the count reflects solid key areas.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(waitMs));
        Bitmap bitmap = Bitmap.createBitmap(deck.getWidth(), deck.getHeight(), Bitmap.Config.ARGB_8888);
        deck.draw(new Canvas(bitmap));
        int lit = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                lit += bitmap.getPixel(x, y) == Color.rgb(255, 235, 59) ? 1 : 0;
            }
        }
        return lit;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void deckKeysShowPlayAndAMomentOfStop() throws Exception {
        PlayerFragment player = startPlayer();
        // Before any state is given, no pixel may match.
        assertEquals("no key lit while stopped", 0, keysLit(player.deviceView, 0));
        player.onServiceState(PlaybackState2.Playing);
        // The two draws only move the looper by 0 and then 200 ms. The check after a further 200
        // ms therefore sees the key 400 ms after Playing.
        keysLit(player.deviceView, 0); // the key goes down half-pressed first
        keysLit(player.deviceView, 200);
        assertTrue("play key lit while playing", keysLit(player.deviceView, 200) > 0);
        player.onServiceState(PlaybackState2.Stopped);
        // Right after Stopped the stop key shows lit. After 100 ms and then 400 ms more, 500 ms in
        // all, no pixel may match.
        assertTrue("stop key pressed as the deck stops", keysLit(player.deviceView, 0) > 0);
        keysLit(player.deviceView, 100);
        assertEquals("stop key let go", 0, keysLit(player.deviceView, 400));
    }

    /** The colour of a view's shape above its word, as the screen shows it. */
    static int fill(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Samples one pixel at the horizontal centre and a fifth of the way down, for example (50,
        // 20) in a 100 × 100 view.
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 5);
    }

    static boolean greener(int colour) {
        // True only when green is strictly above red, so a colour with equal channels counts as
        // not green.
        return Color.green(colour) > Color.red(colour);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void playShuffleAndMuteStatesShow() throws Exception {
        PlayerFragment player = startPlayer();
        View shuffle = player.rootView.findViewById(R.id.tgl_shuffle);
        int shuffleBefore = fill(shuffle);
        shuffle.performClick();
        // Only requires the sampled colour to change after one click.
        assertNotEquals("shuffle on and off look apart", shuffleBefore, fill(shuffle));
        View play = player.rootView.findViewById(R.id.key_play);
        View mute = player.rootView.findViewById(R.id.btn_mute);
        assertTrue("play key green while stopped", greener(fill(play)));
        assertTrue("sound on is green", greener(fill(mute)));
        player.onServiceState(PlaybackState2.Playing);
        mute.performClick();
        // After Playing and a mute click, neither sampled colour may have green above red.
        assertFalse("stop key red or orange while playing", greener(fill(play)));
        assertFalse("muted is red", greener(fill(mute)));
    }

    @Test
    public void volumeDialogUnmutesAndMovesThePageBar() throws Exception {
        PlayerFragment player = startPlayer();
        // RECORD_AUDIO is granted first, so the VU meter tap below is expected to open the volume
        // dialog instead of the permission explanation shown in the earlier test.
        shadowOf(App.instance).grantPermissions(Manifest.permission.RECORD_AUDIO);
        player.rootView.findViewById(R.id.btn_mute).performClick();
        assertTrue(AppSettings.isMuted());
        // Drops the mute click's actions so the last check sees only what the dialog sent.
        sentActions();
        player.rootView.findViewById(R.id.vumeter).performClick();
        // Moving the dialog's bar to 40 must unmute, store 0.4, move the page's own bar to 40 and
        // send exactly the two actions, in that order.
        player.volumeDialog.bar.setProgress(40);
        assertFalse(AppSettings.isMuted());
        assertEquals(0.4f, AppSettings.getVolume(), 0.01f);
        assertEquals(40, ((SeekBar) player.rootView.findViewById(R.id.seekbar_volume)).getProgress());
        assertEquals("SET_VOLUME SET_VOLUME_MUTE", sentActions());
    }
}
