/*
 * Robolectric tests of MediaPlayerService as the app drives it: ServiceCommander starts the
 * service with intents, which Robolectric records, and idle(ms) hands each recorded intent to a
 * ServiceController that it creates on first use. setUp accepts the user agreement, grants storage
 * permissions, writes and serves two silent WAV files (2 s and 3 s), and loads them into
 * AppSession.tracks. It then registers a receiver that appends every SERVICE_STATE, TRACK_INFO,
 * TRACK_POSITION, TRACK_COMPLETED and FORCE_EXIT broadcast to broadcasts, in arrival order, and
 * lastState and lastTrackInfo pick the newest of one kind from that list. The service's state, its
 * current track and the settings live in statics, so tearDown destroys the service and the
 * StartTest controller after every test.
 */
package jalrevik.reel.tape.recorder;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.internal.ads.h_2;
import com.syterel.jalrevik.App;
import com.syterel.jalrevik.MediaPlayer.MediaPlayerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.library.FavoritesAdapter;
import app.music.query.MusicRepository;
import app.playback.broadcast.BroadcastListeners;
import app.playlist2.PlaylistImporter;
import app.playback.broadcast.PrefixUtils;
import app.playback2.PlaybackState2;
import app.playback4.PlaybackService;
import app.player.ServiceCommander;
import app.playlist3.TrackList;
import controls.ui.PlayerFragment;
import app.media.model.SleepTimerOption;
import app.sleeptimer.SleepTimerHelper;
import app.sleeptimer.SleepTimerManager;
import model.Track;
import settings.AppSettings;
import settings.ImpressionPrefs;
import session.AppSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The playback service as the app drives it: the UI's ServiceCommander starts MediaPlayerService
 * with commands, the service plays the session playlist from the MediaStore (stand-in) and answers
 * with local broadcasts.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackServiceTest {
    Application app;
    /**
     * Stays null until the first recorded start, then one controller serves every later start in
     * the test, so onCreate runs only once.
     */
    ServiceController<MediaPlayerService> service;
    /**
     * Each delivered start gets the next id, 1, 2, 3 and so on, as the platform would number them.
     */
    int startId;
    /**
     * Filled only after setUp registers its receiver, so broadcasts sent during setUp's own
     * idle(0) are not recorded.
     */
    final List<Intent> broadcasts = new ArrayList<>();
    File music;

    /** A silent 8 kHz mono WAV file of the given length. */
    static void wav(File file, int ms) throws IOException {
        // 8-bit mono at 8000 Hz is one byte per sample, so 2000 ms gives 16000 data bytes.
        int rate = 8000, bytes = rate * ms / 1000;
        file.getParentFile().mkdirs();
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeBytes("RIFF");
            // DataOutputStream writes big-endian but WAV headers are little-endian, hence
            // reverseBytes; the RIFF size is the 36 header bytes after this field plus the data.
            out.writeInt(Integer.reverseBytes(36 + bytes));
            out.writeBytes("WAVEfmt ");
            // The standard 16-byte PCM fmt chunk follows: format 1, one channel, the sample rate,
            // a byte rate equal to that rate, a block align of 1 and 8 bits per sample.
            out.writeInt(Integer.reverseBytes(16));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeInt(Integer.reverseBytes(rate));
            out.writeInt(Integer.reverseBytes(rate));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) 8));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(bytes));
            // The data chunk is made of zero bytes, its length matching the size written just
            // above.
            out.write(new byte[bytes]);
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the flag is stored before anything below starts the
        // service.
        app.getSharedPreferences("AuthorizationSettings", 0).edit().putBoolean("UserAgreementAccepted", true).commit();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
        music = Files.createTempDirectory("music").toFile();
        wav(new File(music, "Artist/Album/1 First.wav"), 2000);
        wav(new File(music, "Artist/Album/2 Second.wav"), 3000);
        StartMedia.serve(app, music);
        TrackList songs = h_2.m(MusicRepository.class).getAllSongs();
        AppSession.updateTracks(songs, true);
        // With 0 ms the loop still runs once, which delivers any service start that updateTracks
        // made.
        idle(0);
        IntentFilter filter = new IntentFilter();
        for (String action : new String[]{"SERVICE_STATE", "TRACK_INFO", "TRACK_POSITION", "TRACK_COMPLETED", "FORCE_EXIT"}) {
            // Actions carry the app's prefix, which is why the helpers below match them with
            // endsWith.
            filter.addAction(PrefixUtils.withPrefix("broadcasting." + action));
        }
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, filter);
    }

    /** The player and the queues are static in the service, as in the app's process: end each test's service. */
    @After
    public void tearDown() {
        if (service != null) {
            // The service keeps its player in statics, so leaving it alive would carry playback
            // into the next test.
            service.destroy();
        }
        if (StartTest.controller != null) {
            StartTest.controller.pause().stop().destroy();
            StartTest.controller = null;
        }
    }

    /** Runs the main looper for ms, handing every service start the app made to the service. */
    void idle(long ms) {
        ShadowApplication shadow = shadowOf(app);
        long left = ms;
        do {
            Intent started;
            // Delivers every recorded start before time advances, including starts the service
            // made during the previous step.
            while ((started = shadow.getNextStartedService()) != null) {
                if (service == null) {
                    service = Robolectric.buildService(MediaPlayerService.class, started).create();
                }
                service.withIntent(started).startCommand(0, ++startId);
            }
            // Time advances in steps of at most 100 ms, so a start made during a long wait is
            // delivered within one step; idle(300), for example, runs three steps.
            long step = Math.min(left, 100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            left -= step;
        } while (left > 0 || shadow.peekNextStartedService() != null);
    }

    PlaybackService running() {
        // Fails with a message when no start was ever delivered, instead of throwing a
        // NullPointerException.
        assertNotNull("the service was started", service);
        return service.get();
    }

    PlaybackState2 lastState() {
        // The whole list is scanned and the last match wins; the result is null when no state
        // broadcast has arrived.
        PlaybackState2 state = null;
        for (Intent intent : broadcasts) {
            if (intent.getAction().endsWith("SERVICE_STATE")) {
                state = (PlaybackState2) intent.getSerializableExtra("KEY_SERVICE_STATE");
            }
        }
        return state;
    }

    Track lastTrackInfo() {
        Track track = null;
        for (Intent intent : broadcasts) {
            if (intent.getAction().endsWith("TRACK_INFO")) {
                track = intent.getParcelableExtra("KEY_TRACK_INFO");
            }
        }
        return track;
    }

    @Test
    public void choosePlayPauseAndExit() {
        ServiceCommander commander = h_2.m(ServiceCommander.class);
        commander.selectTrack(AppSession.tracks.get(0));
        // PLAY arrives while the track prepares; the service queues it until onPrepared.
        commander.sendAction("PLAY");
        // 300 ms covers the prepare step and the queued PLAY.
        idle(300);
        assertEquals(PlaybackState2.Playing, running().state);
        assertEquals(PlaybackState2.Playing, lastState());
        assertEquals("1 First", lastTrackInfo().title);

        commander.sendAction("PAUSE");
        idle(100);
        assertEquals(PlaybackState2.Paused, running().state);
        assertEquals(PlaybackState2.Paused, lastState());

        commander.sendAction("EXIT");
        idle(100);
        boolean forceExit = false;
        // Passes if any FORCE_EXIT broadcast arrived during the test.
        for (Intent intent : broadcasts) forceExit |= intent.getAction().endsWith("FORCE_EXIT");
        assertTrue("FORCE_EXIT broadcast", forceExit);
        // EXIT leaves the service object alive but resets its state to NotAssigned.
        assertEquals(PlaybackState2.NotAssigned, running().state);
    }

    @Test
    public void advancesOnCompletionAndSkipsAnUnplayableFile() {
        // A file that has gone: the player cannot open it.
        Track missing = new Track(2);
        missing.id = -7;
        missing.musicId = -1;
        missing.title = "Gone";
        // The file is never written into the cache folder, so opening it fails.
        missing.filePath = new File(app.getCacheDir(), "gone.wav").getAbsolutePath();
        TrackList list = new TrackList();
        list.add(AppSession.tracks.get(0));
        list.add(missing);
        list.add(AppSession.tracks.get(1));
        // The failing track is placed between the two playable ones, so skipping it leads to "2
        // Second".
        AppSession.updateTracks(list, true);
        idle(0);

        ServiceCommander commander = h_2.m(ServiceCommander.class);
        commander.selectTrack(AppSession.tracks.get(0));
        commander.sendAction("PLAY");
        idle(300);
        assertEquals("1 First", PlaybackService.currentTrack.title);

        // The first track (2 s) ends; a second later the next one starts, fails and is skipped.
        idle(3500);
        assertEquals(PlaybackState2.Playing, running().state);
        assertEquals("2 Second", PlaybackService.currentTrack.title);
        // The failed row is flagged in the session list, not only skipped.
        assertTrue("the failed track is marked", AppSession.tracks.get(1).unavailable);
        // The toast text is the resource string filled with the failed track's title.
        assertEquals(app.getString(R.string.unable_to_play_media_file, "Gone"), ShadowToast.getTextOfLatestToast());
        boolean completed = false;
        for (Intent intent : broadcasts) completed |= intent.getAction().endsWith("TRACK_COMPLETED");
        assertTrue("TRACK_COMPLETED broadcast", completed);
    }

    @Test
    public void holdsCommandsUntilTheStartHasLoadedThePlaylist() throws InterruptedException {
        Track first = AppSession.tracks.get(0);
        AppSession.tracks = null; // a new process: the saved playlist is not read yet
        ServiceCommander commander = h_2.m(ServiceCommander.class);
        commander.selectTrack(first);
        idle(300);
        // The commander's selection is held back while no playlist is loaded, so no track is
        // current yet.
        assertEquals(null, PlaybackService.currentTrack);
        ((App) app).startScan(); // reads the saved playlist, then PLAYLIST_LOADED goes with the next command
        // This idle sleeps in real time as well as running the looper, which the loading of the
        // playlist is given here.
        LibraryPlaylistTest.idle();
        commander.sendAction("PLAY");
        idle(300);
        assertEquals(PlaybackState2.Playing, running().state);
        assertEquals("1 First", PlaybackService.currentTrack.title);
    }

    /** An earlier process saved the track it played; the next start takes it up again. */
    @Test
    @Config(shadows = Start.ShadowRunningServices.class)
    public void aNewStartTakesUpTheTrackLastPlayed() throws Exception {
        // TrackOrderId 1 together with the musicId of row 1 points at "2 Second", which the
        // assertion expects to resume.
        ImpressionPrefs.prefs.edit().putInt("TrackOrderId", 1).putLong("LastTrackId", AppSession.tracks.get(1).musicId).commit();
        ImpressionPrefs.lastTrackOrderIdLoaded = false; // a new process reads it afresh
        StartTest.start(true);
        idle(300);
        assertEquals("2 Second", PlaybackService.currentTrack.title);
    }

    @Test
    public void playsEachRowOfASongAddedTwice() {
        // Rows now read 1 First, 2 Second, 1 First.
        AppSession.addTrack(AppSession.tracks.get(0), false); // the library's Add
        ServiceCommander commander = h_2.m(ServiceCommander.class);
        commander.selectTrack(AppSession.tracks.get(0));
        commander.sendAction("PLAY");
        idle(300);
        // 300 ms plus 3000 ms covers the 2 s track and the gap before the next one, so position 1
        // is current.
        idle(3000); // 1 First ends
        assertEquals(1, PlaybackService.currentTrack.position);
        idle(4000); // 2 Second ends
        // Position 2 is the duplicate row, so the second copy is played rather than taken as the
        // song already played.
        assertEquals(2, PlaybackService.currentTrack.position);
        assertEquals("1 First", PlaybackService.currentTrack.title);
    }

    @Test
    public void aSongPlayedToItsEndPutsItsAlbumFirstInTheFavouritesStrip() throws Exception {
        // A 1 s track in a new folder gives a third album that no earlier play has touched.
        wav(new File(music, "Band/Zed/3 Third.wav"), 1000);
        StartMedia.serve(app, music);
        AppSession.updateTracks(h_2.m(MusicRepository.class).getAllSongs(), true);
        ServiceCommander commander = h_2.m(ServiceCommander.class);
        // Row 2 is expected to be "3 Third", since it sorts after the two Artist/Album songs.
        commander.selectTrack(AppSession.tracks.get(2));
        commander.sendAction("PLAY");
        idle(1500); // 3 Third plays to its end
        PlayerFragment player = PlayerPageTest.startPlayer();
        player.songInfo = AppSession.tracks.get(2);
        player.onSwipe();
        LibraryPlaylistTest.idle();
        FavoritesAdapter strip = (FavoritesAdapter) player.songSheet.binding.songs.recyclerView.getAdapter();
        // The album just played to its end comes first, ahead of the Artist/Album album.
        assertEquals("Zed", strip.items.get(0).title);
    }

    @Test
    public void opensAPlaylistFileHandedOver() throws IOException {
        File m3u = new File(music, "mix.m3u");
        // The paths are relative to the playlist file's folder; missing.wav does not exist.
        Files.write(m3u.toPath(), "#EXTM3U\nArtist/Album/2 Second.wav\nmissing.wav\nArtist/Album/1 First.wav\n".getBytes());
        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(Uri.fromFile(m3u));
        PlaylistImporter.importFiles(app, uris);
        idle(300);
        // The playlist's tracks join the session (sorted by the song order setting) and the first plays.
        assertEquals(4, AppSession.tracks.size());
        assertEquals(PlaybackState2.Playing, running().state);
        assertEquals(AppSession.tracks.get(2).title, PlaybackService.currentTrack.title);
    }

    /** A hold on a wind key sends REWIND; with the default settings the service winds with its sound. */
    @Test
    public void windsWithItsSound() {
        ServiceCommander commander = h_2.m(ServiceCommander.class);
        commander.selectTrack(AppSession.tracks.get(0));
        commander.sendAction("PLAY");
        idle(300);
        // Two holds show that a second REWIND after returning to PLAY winds the same way as the
        // first.
        for (int hold = 0; hold < 2; hold++) {
            commander.sendAction("REWIND");
            idle(100);
            assertEquals(PlaybackState2.Rewinding, lastState());
            // rewindPlayer is a static of the service, separate from the track's player.
            assertTrue("the wind sound plays", MediaPlayerService.rewindPlayer.isPlaying());
            commander.sendAction("PLAY");
            idle(100);
            assertEquals(PlaybackState2.Playing, running().state);
        }
    }

    @Test
    public void shuffleWithoutRepeatPlaysEachTrackOnceThenStops() {
        // Both settings are static, so the shuffle setting is reset at the end of the test.
        AppSettings.setShuffle(true);
        AppSettings.setRepeat(false);
        ServiceCommander commander = h_2.m(ServiceCommander.class);
        commander.selectTrack(AppSession.tracks.get(0));
        commander.sendAction("PLAY");
        // 10 s is enough for the 2 s and 3 s tracks and the gaps between them.
        idle(10000);
        // After the chosen track, the shuffle order: every track once, then the player stops.
        List<String> played = new ArrayList<>();
        for (Intent intent : broadcasts) {
            if (intent.getAction().endsWith("TRACK_INFO")) played.add(((Track) intent.getParcelableExtra("KEY_TRACK_INFO")).title);
        }
        // Three TRACK_INFO broadcasts: the chosen track, then both tracks once in shuffle order,
        // so "1 First" plays twice in all.
        assertEquals(3, played.size());
        assertTrue(played.toString(), played.subList(1, 3).containsAll(List.of("1 First", "2 Second")));
        assertEquals(PlaybackState2.Paused, lastState());
        // Shuffle remembers the last eight ids played: a newer one drops the oldest.
        for (long id = 100; id < 108; id++) PlaybackService.playedTrackIds.offer(id);
        // After eight offers the queue holds exactly 100 to 107, so every id played earlier in the
        // test has been dropped.
        assertEquals(List.of(100L, 101L, 102L, 103L, 104L, 105L, 106L, 107L), PlaybackService.playedTrackIds);
        AppSettings.setShuffle(false); // the setting is kept in a static, as in the app's process
    }

    @Test
    public void sleepTimerWaitsTillTheTrackEnds() {
        // commit writes synchronously, so the setting holds before the timer task reads it.
        AppSettings.prefs.edit().putBoolean("SleepTimerWaitTillEnd", true).commit();
        ServiceCommander commander = h_2.m(ServiceCommander.class);
        commander.selectTrack(AppSession.tracks.get(0));
        commander.sendAction("PLAY");
        idle(300);
        // The timer runs out while the track plays: it waits for the track's end.
        SleepTimerManager sleepTimer = h_2.m(SleepTimerManager.class);
        // Runs the timer's expiry directly instead of waiting for its delay.
        sleepTimer.new SleepTimerTask().run();
        int[] heard = {0};
        // Added after the timer has started waiting, to show that a listener registered later is
        // still called.
        BroadcastListeners.completedListeners.add((BroadcastListeners.CompletedListener) () -> heard[0]++);
        // 2000 ms covers the remainder of the 2 s track.
        idle(2000);
        assertEquals("a later completion listener hears the end too", 1, heard[0]);
        // Once the end is heard, the timer stops listening and pauses playback.
        assertFalse(sleepTimer.listening);
        assertEquals(PlaybackState2.Paused, running().state);
    }

    @Test
    public void aSleepTimerChangedWhileItFadesGivesTheVolumeBack() {
        // The volume before the timer starts is what the test expects to get back.
        float volume = AppSettings.getVolume();
        SleepTimerManager sleepTimer = h_2.m(SleepTimerManager.class);
        SleepTimerHelper.start(app, SleepTimerOption.Min30);
        // The second half of the delay lowers the volume step by step; then the timer is turned off.
        SleepTimerManager.FadeOutTask fade = sleepTimer.new FadeOutTask();
        // Two fade steps are enough to bring the volume below its starting value.
        fade.run();
        fade.run();
        assertTrue(AppSettings.getVolume() < volume);
        SleepTimerHelper.start(app, SleepTimerOption.Disabled);
        // A delta of 0 demands exactly the saved volume, not merely one close to it.
        assertEquals(volume, AppSettings.getVolume(), 0f);
    }
}
