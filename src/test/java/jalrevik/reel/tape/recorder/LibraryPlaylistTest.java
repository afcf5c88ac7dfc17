/*
 * Robolectric tests that drive the library screens, the playlist page and the song sheet through
 * their menus and dialogs, then check the session playlist, the list adapters and the saved
 * database. Before each test, setUp grants storage permissions, writes two silent WAV files (2 s
 * and 3 s) into one Artist/Album folder and hands that folder to StartMedia.serve; tearDown
 * pauses, stops and destroys the activity controller kept in StartTest. The helpers playlistPage
 * and library start the app and open a page, and idle runs the main looper with short real sleeps
 * so that background work can post its results. AppSession.tracks is static and is read and
 * written both by the tests and by the app's code.
 */
package jalrevik.reel.tape.recorder;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.internal.ads.h_2;
import com.mpatric.mp3agic.ID3v24Tag;
import com.syterel.jalrevik.App;
import com.syterel.layouts.Activities.Library.ActivityAllContent;
import com.syterel.layouts.Activities.Library.ActivityFolderContent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import app.dialog.EditBoxDialog;
import app.dialog.ListDialog;
import app.library.LyricsPanelFragment;
import app.library.list.FolderListFragment;
import app.library.list.TrackListFragment;
import app.music.query.MusicRepository;
import app.playlist2.PlaylistImporter;
import app.quickaction.QuickActionPopup;
import app.reel.ReelService;
import app.storage.DatabaseHelper;
import controls.ui.PlayerFragment;
import model.Track;
import popup.PopupMenuBuilder;
import session.AppSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The library browser, the song sheet and the playlist page (page 0). */
@RunWith(RobolectricTestRunner.class)
public class LibraryPlaylistTest {

    @Before
    public void setUp() throws Exception {
        // Both audio read permissions are granted because newer platform levels check
        // READ_MEDIA_AUDIO and older ones check READ_EXTERNAL_STORAGE.
        shadowOf(App.instance).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_AUDIO);
        File music = Files.createTempDirectory("music").toFile();
        // The leading numbers set the expected order: the assertions take "1 First" to be row 0
        // and "2 Second" to be row 1 before anything moves them.
        PlaybackServiceTest.wav(new File(music, "Artist/Album/1 First.wav"), 2000);
        PlaybackServiceTest.wav(new File(music, "Artist/Album/2 Second.wav"), 3000);
        StartMedia.serve(App.instance, music);
    }

    @After
    public void tearDown() {
        StartTest.controller.pause().stop().destroy();
    }

    /** Runs the main looper while the app's background tasks finish. */
    static void idle() throws InterruptedException {
        // Three looper rounds, each followed by a 200 ms sleep, give work on other threads about
        // 600 ms of real time.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(200);
        }
        // The last round runs whatever that work posted after the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app with the scanned songs in the playlist and returns the playlist page. */
    static ReelService playlistPage() throws Exception {
        StartTest.start(true);
        // Fills the session playlist with both scanned songs, so the page's adapter starts with
        // two rows.
        AppSession.updateTracks(h_2.m(MusicRepository.class).getAllSongs(), true);
        ReelService page = androidx.lifecycle.d0_2.g(ReelService.class);
        // The list is rebuilt from the session playlist just set, and idle lets the rebuild
        // finish.
        page.refreshData();
        idle();
        return page;
    }

    /**
     * Opens the library on an empty session playlist at the given pager tab; the tests pass 2 for
     * the song list and 3 for the folder list, as the fragments they cast to show.
     */
    static ActivityAllContent library(int tab) throws Exception {
        StartTest.start(true);
        // An empty session makes the later counts show only what the library's own actions added.
        AppSession.clearTracks();
        ActivityAllContent library = Robolectric.buildActivity(ActivityAllContent.class).setup().get();
        library.pager.setCurrentItem(tab);
        idle();
        return library;
    }

    @Test
    public void playlistPageShowsQueueMovesAndRemovesATrack() throws Exception {
        ReelService page = playlistPage();
        assertEquals(2, page.listView.getAdapter().getCount());
        // Opens the quick-action popup for row 0; the test then calls the popup's listener
        // directly with the item id that Move down uses.
        page.onActionClick(page.listView, 0);
        ((QuickActionPopup) page.popupMenu.host).listener.onItemSelected(page.popupMenu.host, 0, 445801); // Move down
        idle();
        // Row 0 moved down one place, so "1 First" is now at index 1 in both the session list and
        // the adapter.
        assertEquals("1 First", AppSession.tracks.get(1).title);
        assertEquals("1 First", ((Track) page.listView.getAdapter().getItem(1)).title);
        page.onActionClick(page.listView, 0);
        ((QuickActionPopup) page.popupMenu.host).listener.onItemSelected(page.popupMenu.host, 0, 3); // Remove
        idle();
        // Removal waits for the confirmation dialog, so the test presses its positive button.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        idle();
        // Of the two rows, only "1 First" remains.
        assertEquals(1, AppSession.tracks.size());
        assertEquals("1 First", AppSession.tracks.get(0).title);
        assertEquals(1, page.listView.getAdapter().getCount());
    }

    @Test
    public void aFileFromOutsideTheLibraryIsKeptAtTheNextStart() throws Exception {
        // The file lies outside the folder handed to StartMedia, so the library scan never finds
        // it.
        File loose = new File(Files.createTempDirectory("outside").toFile(), "Loose.wav");
        PlaybackServiceTest.wav(loose, 1000);
        playlistPage();
        // Importing appends the loose file after the two scanned songs.
        PlaylistImporter.importFiles(App.instance, new ArrayList<>(Collections.singletonList(Uri.fromFile(loose))));
        idle();
        AppSession.tracks = null; // a new process: the start reads the saved playlist back
        App.instance.startScan();
        idle();
        // The result is 2 scanned songs plus 1 imported file, and the imported one keeps its last
        // place after the reload.
        assertEquals(3, AppSession.tracks.size());
        assertEquals(loose.getAbsolutePath(), AppSession.tracks.get(2).filePath);
    }

    @Test
    public void playTwiceShowsItsIconAndIsSavedOnPause() throws Exception {
        ReelService page = playlistPage();
        page.onActionClick(page.listView, 1);
        ((QuickActionPopup) page.popupMenu.host).listener.onItemSelected(page.popupMenu.host, 1, 2); // Play twice
        // A fresh row view is built for index 1 so that the icon reflects the flag just set.
        View row = page.listView.getAdapter().getView(1, null, page.listView);
        assertEquals(View.VISIBLE, row.findViewById(R.id.imagePlayTwice).getVisibility());
        StartTest.controller.pause(); // the session is saved
        // The saved playlist keeps row order, so index 1 carries the flag set on row 1.
        assertTrue(new DatabaseHelper(App.instance).getPlaylist().get(1).playTwice);
        // Returns the activity to the resumed state, which is where tearDown's pause, stop and
        // destroy sequence starts.
        StartTest.controller.resume();
    }

    @Test
    public void removesExactlyTheSelectedRows() throws Exception {
        ReelService page = playlistPage();
        // With false the songs are added again, so the rows read 1 First, 2 Second, 1 First, 2
        // Second.
        AppSession.updateTracks(h_2.m(MusicRepository.class).getAllSongs(), false);
        page.refreshData();
        // A long click starts selection mode with row 0 selected.
        page.onItemLongClick(page.listView, null, 0, 0); // selection mode, row 0 selected
        // Rows 0 and 2 hold the same song, so the assertions check that exactly these two rows go
        // and that both copies of "2 Second" stay.
        page.onItemClick(page.listView, page.listView.getAdapter().getView(2, null, page.listView), 2, 2);
        page.rootView.findViewById(R.id.btn_select_del).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        idle();
        assertEquals(2, AppSession.tracks.size());
        assertEquals("2 Second", AppSession.tracks.get(0).title);
        assertEquals("2 Second", AppSession.tracks.get(1).title);
    }

    @Test
    public void libraryAddsAllSongsToThePlaylist() throws Exception {
        ActivityAllContent library = library(2);
        TrackListFragment songs = (TrackListFragment) library.getCurrentFragment();
        // Both WAV files are listed on the songs tab.
        assertEquals(2, songs.listView6.getAdapter().getCount());
        ((PopupMenuBuilder) library.popupMenu.host).onActionClick(null, 0); // Add all
        idle();
        assertEquals(2, AppSession.tracks.size());
    }

    @Test
    public void folderTabDrillsIntoAFolderAndPlaysItsSongs() throws Exception {
        ActivityAllContent library = library(3);
        FolderListFragment folders = (FolderListFragment) library.getCurrentFragment();
        // Both files share one folder, so the folder tab shows a single row.
        assertEquals(1, folders.listView4.getAdapter().getCount());
        folders.listView4.performItemClick(null, 0, 0);
        // Robolectric records the folder screen's start intent instead of launching it, so the
        // test builds that activity from the intent itself.
        Intent open = shadowOf(library).getNextStartedActivity();
        ActivityFolderContent folder = Robolectric.buildActivity(ActivityFolderContent.class, open).setup().get();
        idle();
        TrackListFragment songs = (TrackListFragment) folder.getCurrentFragment();
        assertEquals(2, songs.listView6.getAdapter().getCount());
        ((PopupMenuBuilder) folder.popupMenu.host).onActionClick(null, 1); // Play all
        idle();
        assertEquals(2, AppSession.tracks.size());
    }

    @Test
    public void savesRemovesAllAndLoadsAPlaylist() throws Exception {
        ReelService page = playlistPage();
        ((QuickActionPopup) page.menu.host).listener.onItemSelected(page.menu.host, 0, 1); // Save
        idle();
        EditBoxDialog ask = (EditBoxDialog) page.getFragmentManager().findFragmentByTag("askPlaylistName");
        // The dialog suggests "Playlist1" when no playlist has been saved yet.
        assertEquals("Playlist1", ask.editText.getText().toString());
        ask.positiveButton.performClick();
        idle();
        assertEquals("Playlist1", new DatabaseHelper(App.instance).getUserPlaylists().get(0).name);

        ((QuickActionPopup) page.menu.host).listener.onItemSelected(page.menu.host, 0, 2); // Remove all
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        idle();
        assertEquals(0, AppSession.tracks.size());

        ((PopupMenuBuilder) page.addMenu.host).onActionClick(null, 0); // Add > Playlists
        idle();
        ListDialog pick = (ListDialog) page.getFragmentManager().findFragmentByTag("PlaylistSelectionDialog");
        pick.listView.performItemClick(null, 0, 0);
        idle();
        assertEquals(2, AppSession.tracks.size());
        assertEquals(2, page.listView.getAdapter().getCount());
    }

    @Test
    public void songSheetShowsTagsAndLyrics() throws Exception {
        // An MP3 file: an ID3v2.4 tag, then silent MPEG-1 layer III frames (128 kb/s, 44.1 kHz).
        ID3v24Tag tag = new ID3v24Tag();
        // The sheet reads these three fields from the file's tag; the file name supplies none of
        // them.
        tag.setTitle("Tagged Title");
        tag.setArtist("Tag Artist");
        tag.setLyrics("La la la");
        File mp3 = new File(Files.createTempDirectory("tagged").toFile(), "song.mp3");
        try (FileOutputStream out = new FileOutputStream(mp3)) {
            out.write(tag.toBytes());
            // At 128 kb/s and 44.1 kHz an unpadded frame holds 144 × 128000 / 44100 ≈ 417 bytes,
            // so 40 frames give about one second of audio.
            for (int i = 0; i < 40; i++) {
                byte[] frame = new byte[417];
                frame[0] = (byte) 0xFF;
                frame[1] = (byte) 0xFB;
                frame[2] = (byte) 0x90;
                out.write(frame);
            }
        }
        // The track has only a file path, so every value the sheet shows has to come from the tag.
        PlayerFragment player = PlayerPageTest.startPlayer();
        player.songInfo = new Track(0);
        player.songInfo.filePath = mp3.getAbsolutePath();
        // A swipe opens the song sheet, which loads the details and lyrics asynchronously, hence
        // the idle.
        player.onSwipe();
        idle();
        LyricsPanelFragment sheet = player.songSheet;
        // The title line may carry more text after the title, so only its start is compared.
        assertTrue(sheet.binding.details.titleText.getText().toString().startsWith("Tagged Title"));
        assertEquals("Tag Artist", sheet.binding.details.artistText.getText().toString());
        assertEquals("La la la", sheet.binding.lyrics.lyricsText.getText().toString());
    }
}
