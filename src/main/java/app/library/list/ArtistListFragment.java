/*
 * Shows a list of artists (or albums, when grouping is by album artist), loads it off the main
 * thread, and adds chosen entries' tracks to the session playlist. onUpdateDone starts a
 * LoadArtistsTask when the list has no adapter or a refresh is asked for. In the full-content
 * scope it passes the list cached in AppHelpers, so the repository is queried only while that
 * cache is null. The task builds an AlbumItemAdapter in the background. Then, on the main thread,
 * it stores the caches, publishes the list to artists, installs the adapter and restores the saved
 * scroll position. selectItem and applySelectAll turn entries into artist ids for
 * AddArtistsToPlaylistTask, which gathers, sorts and stores their tracks; onCreateView must run
 * initViews before any load, because the load task shows and hides listView3 and waitingView.
 */
package app.library.list;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.d0_2;

import com.google.android.gms.internal.ads.h_2;
import com.google.android.gms.internal.ads.ja_2;
import com.syterel.layouts.Activities.Library.ActivityArtistContent;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import jalrevik.util.AppUtils;
import graphics.BitmapUtils;
import app.library.adapter.AlbumItemAdapter;
import model.Album;
import model.Artist;
import app.list.SelectionFragment;
import logging.ErrorLogger;
import app.media.model.ArtistGrouping;
import app.media.model.ContentScope;
import app.media.sort.MediaUtils;
import app.music.query.MusicRepository;
import app.playlist.PlaylistTaskListener;
import app.playlist3.TrackList;
import session.AppSession;
import settings.AppSettings;
import settings.ImpressionPrefs;
import app.ui.UxUtils;
import static app.ui.UxUtils.showUnobtrusiveAlert;
import ui.theme.AppHelpers;
import app.window.ScrollPositionHelper;
import jalrevik.reel.tape.recorder.R;
import ui.theme.AppHelpers;
import util.result.TaskResult;

public class ArtistListFragment extends SelectionFragment {

    public final static int INITIAL_POSITION = 0;

    /**
     * Inflated in onCreateView; initViews looks up the list and waiting views inside it, and
     * onUpdateDone takes the load task's context from it.
     */
    public View rootView3;
    public AbsListView listView3;
    public View waitingView;
    public FragmentActivity activity;
    /**
     * Written only in LoadArtistsTask.onPostExecute, so it stays null until the first load
     * succeeds; getSelectedCount then reports 0 and applySelectAll adds nothing.
     */
    public ArrayList<? extends Artist> artists;
    /**
     * Comes from the fragment arguments; only FullContent uses the shared caches and the
     * list-visibility setting.
     */
    public ContentScope pageMode;
    /**
     * Comes from the arguments, -1 when absent; it goes to every repository query and, with
     * pageMode, to the saved scroll-position key.
     */
    public long trackId;

    @Override
    public void B0() {
        J = true;

        try {
            // The position is stored under this fragment's key, the scope and the id, which is the
            // same triple onPostExecute uses to restore it after the next load.
            ScrollPositionHelper.savePositionForMode(listView3, getPrefKey(), pageMode, trackId);
        }
        catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    @Override
    public void G0(Bundle savedInstanceState) {
        onUpdateDone(false);
    }

    @Override
    public String getPrefKey() {
        return ArtistListFragment.class.getSimpleName();
    }

    @Override
    public void onUpdateDone(boolean progress) {
        try {
            // A freshly inflated list has no adapter, so the first call from G0 loads; after that,
            // only progress true forces a reload.
            if ((listView3.getAdapter())==null || progress) {
                activity.getContentResolver();

                // Any scope other than FullContent passes null, which makes the task query the
                // repository with pageMode and trackId instead of using a cache.
                if (pageMode == ContentScope.FullContent) {
                    Context context;
                    AsyncTask task = new LoadArtistsTask(context = rootView3.getContext());
                    // reuse the cached list that matches the current artist grouping
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new ArrayList[]{AppSettings.getArtistGrouping() == ArtistGrouping.BySongArtist? AppHelpers.historyItems : AppHelpers.skippedItems});
                }
                else {
                    AsyncTask task = new LoadArtistsTask(rootView3.getContext());
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new ArrayList[]{null});
                }
            }
        }
        catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    @Override
    public void onSectionSelected(int position) {
        try {
            listView3.setSelection(position);
        }
        catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    @Override
    public String formatSelectedText(int count, boolean initialized) {
        return ja_2.a(requireContext(), count, R.string.artist, R.string.artists, R.string.artists_many, initialized);
    }

    @Override
    public int getSelectedCount() {
        // Outside selection mode this is the whole loaded list, e.g. 12 artists gives 12, and no
        // load yet gives 0.
        return selectionMode ? selectedCount : (artists !=null? artists.size() : 0);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long trackId) {
        super.onItemClick(adapterView, view, position, trackId);

        try {
            // In selection mode the tap is left to the superclass call above and no content screen
            // opens.
            if (selectionMode)
                return;

            Artist artist;

            // The adapter type check guards the cast; with album-artist grouping the entry is an
            // Album, so the id sent in the extra is that entry's id.
            if (adapterView !=null && adapterView.getAdapter() instanceof AlbumItemAdapter) {
                artist = (Artist) listView3.getAdapter().getItem(position);

                Intent intent = new Intent(activity, ActivityArtistContent.class);
                intent.putExtra("com.syterel.library.KEY_TRACK_MUSIC_ID", artist.id);
                startActivity(intent);
            }
        }
        catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    @Override
    public boolean selectItem(int position, boolean fromPlaylistMenu) {
        try {
            // A null entry skips the add and returns false; any exception is logged and also
            // returns false.
            Artist artist = (Artist) listView3.getAdapter().getItem(position);

            if (null != artist) {
                // The one-element list keeps the entry's own type because addToPlaylist picks the
                // album or artist mapping from its first element.
                ArrayList artistList = artist instanceof Album? new ArrayList<Album>() : new ArrayList<Artist>();
                artistList.add(artist);
                addToPlaylist(artistList, fromPlaylistMenu);

                // The confirmation text is built from the entry's name and passed on only for
                // calls that do not come from the playlist menu.
                if (!fromPlaylistMenu) {
                    String message = String.format(getString(R.string.artist_added), artist.name);
                    ja_2.y(requireContext(), message, 4);
                }

                return true;
            }
        }
        catch (Exception ex) {
            ErrorLogger.log(ex);
        }

        return false;
    }

    @Override
    public boolean applySelectAll(boolean fromPlaylistMenu) {
        try {
            // A null or empty list returns false without starting a task; otherwise the entries
            // filterSelected returns go to a single task.
            if ((artists !=null) && (artists.size() >0)) {
                addToPlaylist(filterSelected(artists), fromPlaylistMenu);
                return true;
            }
        }
        catch (Exception ex) {
            ErrorLogger.log(ex);
        }

        return false;
    }

    public void initViews() {
        try {
            bindViews(rootView3);
            // The visibility setting counts only in the full scope; other scopes always call
            // setListVisible(false).
            listVisible = (pageMode == ContentScope.FullContent && AppSettings.getListVisibility());
            setListVisible(listVisible);

            listView3 = rootView3.findViewById(R.id.list);
            listView3.setOnItemClickListener(this);
            // Both views start hidden; onPreExecute reveals the waiting view and onPostExecute
            // swaps it for the list.
            listView3.setVisibility(View.INVISIBLE);

            waitingView = rootView3.findViewById(R.id.waiting);
            waitingView.setVisibility(View.INVISIBLE);
        }
        catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    /**
     * The list must not be empty, because element 0 decides the mapping; both callers meet this,
     * one with a single entry and the other after a size check.
     */
    public void addToPlaylist(ArrayList<? extends Artist> artists, boolean fromPlaylistMenu) {
        Context context = activity.getApplicationContext();
        activity.getContentResolver();
        AsyncTask task = new AddArtistsToPlaylistTask(context, fromPlaylistMenu);
        // albums expand to the ids of their artists, artists map to their own id
        boolean albums = artists.get(0) instanceof Album;
        Stream stream = artists.stream();
        // flatMap lets one album give several ids, while map gives one id per artist; the
        // collected list is the task's only parameter.
        task.execute(new List[]{(List) (albums?
                stream.flatMap(new AlbumToArtistIds()) :
                stream.map(new ArtistToId())).collect(Collectors.toList())});
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle paramBundle) {
        this.rootView3 = inflater.inflate(d0_2.j(), container, false);

        try {
            activity = this.Z();
            // Defaults apply when there are no arguments. If a bundle lacks the track key, trackId
            // is -1. If it lacks the page-mode key, pageMode is null, and onUpdateDone then takes the
            // non-full-scope branch.
            pageMode = ContentScope.FullContent;
            Bundle extras;

            if ((extras = getArguments())!=null) {
                trackId = extras.getLong("com.syterel.library.KEY_TRACK_MUSIC_ID", -1L);
                pageMode = (ContentScope) extras.getSerializable("com.syterel.library.KEY_PAGE_MODE");
            }

            initViews();
        }
        catch (Exception ex) {
            ErrorLogger.log(ex);
        }

        return this.rootView3;
    }

    @Override
    public void onDestroyView() {

        try {
            // Cleanup errors are only logged, so super.onDestroyView is still reached even if
            // releasing tags or bitmaps throws.
            AppHelpers.disposeTags(listView3);
            BitmapUtils.recycleBitmaps(listView3);
        }
        catch (Exception ex) {
            ErrorLogger.log(ex);
        }

        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();

        try {
            // Leaving the fragment stores the notice as accepted, so later calls to
            // showAlbumArtistPromptIfNeeded skip posting it.
            SharedPreferences.Editor prefsEditor = ImpressionPrefs.prefs.edit();
            prefsEditor.putBoolean("AlbumArtistNotificationAccepted", true);
            prefsEditor.apply();
        }
        catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    @Override
    public void showAlbumArtistPromptIfNeeded() {
        try {
            if (!ImpressionPrefs.prefs.getBoolean("AlbumArtistNotificationAccepted", false)) {
                // new Handler() binds to the calling thread's looper, and the alert runs 500 ms
                // later on that thread.
                new Handler().postDelayed(() -> {
                    showUnobtrusiveAlert(this, listView3, R.string.album_artist_changed, R.drawable.alert_album_artist, UxUtils.NOTIFICATION_ALBUM_ARTIST_INFO);
                }, 500L);
            }
        }
        catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    /**
     * Loads the list on a pool thread and installs it on the main thread. Results are kept in
     * fields, so the AppHelpers caches and artists are written only in onPostExecute.
     */
    public final class LoadArtistsTask extends AsyncTask<ArrayList, Void, TaskResult<AlbumItemAdapter>> {

        public final Context context;

        private ArrayList<? extends Artist> loadedItems;
        /**
         * Set only when a full-scope query ran; it stays null when a cache was passed in, so
         * onPostExecute leaves the existing cache in place.
         */
        private ArrayList loadedHistory;
        private ArrayList loadedSkipped;

        public LoadArtistsTask(Context context) {
            this.context = context;
        }

        @Override
        public TaskResult<AlbumItemAdapter> doInBackground(ArrayList... params) {
            TaskResult<AlbumItemAdapter> result;
            try {
                // This is either a cached list passed by onUpdateDone, or null to force a repository
                // query.
                ArrayList retainedItems = params[0];
                MusicRepository musicRepository = h_2.m(MusicRepository.class);
                // A passed-in cache skips the query; if no repository is available, the null list
                // goes to the adapter unchanged.
                boolean performRequest = retainedItems == null && musicRepository != null;

                if (performRequest) {
                    retainedItems = musicRepository.getArtistsInScope(pageMode, trackId).getStreams();

                    if (pageMode == ContentScope.FullContent)
                        loadedHistory = retainedItems;

                    // With album-artist grouping, the artist list is replaced by albums derived
                    // from it. historyItems keeps the artists and skippedItems keeps the albums,
                    // which matches the cache onUpdateDone picks for each grouping.
                    if (AppSettings.getArtistGrouping() == ArtistGrouping.ByAlbumArtist) {
                        retainedItems = musicRepository.getAlbums(pageMode, trackId, retainedItems);

                        if (pageMode == ContentScope.FullContent)
                            loadedSkipped = retainedItems;
                    }
                }

                // The list is published to the artists field in onPostExecute, on the main
                // thread, where getSelectedCount and applySelectAll read it.
                loadedItems = (ArrayList<? extends Artist>) retainedItems;
                result = new TaskResult<>(new AlbumItemAdapter(context, loadedItems, getPrefKey()));
            } catch (Exception e) {
                // The failure is carried in the result so onPostExecute can hide both views and
                // log it on the main thread.
                result = new TaskResult<>(e);
            }
            return result;
        }

        @Override
        public void onPostExecute(TaskResult<AlbumItemAdapter> result) {
            try {
                // The caches are stored even when building the adapter failed after a successful
                // query, since the fields were already set.
                if (loadedHistory != null)
                    AppHelpers.historyItems = loadedHistory;
                if (loadedSkipped != null)
                    AppHelpers.skippedItems = loadedSkipped;

                if (result.exception!=null) {
                    listView3.setVisibility(View.INVISIBLE);
                    waitingView.setVisibility(View.INVISIBLE);
                    ErrorLogger.log(result.exception);
                }
                else {
                    AlbumItemAdapter adapter = result.result;
                    artists = loadedItems;

                    // A search criterion that is already entered is applied again to the new
                    // adapter, so a reload keeps the list filtered.
                    if (adapter != null && !searchView.getCriteria().isEmpty()) {
                        adapter.getFilter().filter(searchView.getCriteria());
                    }

                    adapter.itemClickListener = ArtistListFragment.this;
                    listView3.setAdapter(adapter);
                    listView3.setVisibility(View.VISIBLE);
                    waitingView.setVisibility(View.INVISIBLE);

                    // Restoring after setAdapter puts the saved position onto the rows of the
                    // newly installed adapter.
                    ScrollPositionHelper.restorePositionForMode(listView3, getPrefKey(), pageMode, trackId);

                    loadAdapter(context, artists);
                }
            }
            catch (Exception ex) {
                ErrorLogger.log(ex);
            }
        }

        @Override
        public void onPreExecute() {
            // Runs on the main thread before doInBackground; the spinner-style waiting view stays
            // up until onPostExecute hides it.
            listView3.setVisibility(View.INVISIBLE);
            waitingView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onProgressUpdate(Void... values) { }
    }

    /**
     * Gathers the tracks of every artist id into one list, sorts it and hands it to AppSession.
     * When notifyUpdated is true (playlist-menu calls), the work is bracketed by beginUpdate and a
     * PLAYLIST_UPDATED service action.
     */
    public final class AddArtistsToPlaylistTask extends AsyncTask<List<Long>, Void, TaskResult<Boolean>> {

        public final Context context;
        public final boolean notifyUpdated;

        public AddArtistsToPlaylistTask(Context context, boolean notifyUpdated) {
            this.context = context;
            this.notifyUpdated = notifyUpdated;
        }

        @Override
        public TaskResult<Boolean> doInBackground(List<Long>... artistIds) {
            TaskResult<Boolean> result;
            try {
                if (notifyUpdated)
                    AppSession.beginUpdate();

                List<Long> artistIdList = artistIds[0];
                TrackList allTracks = new TrackList();
                MusicRepository musicRepository = h_2.m(MusicRepository.class);

                if (artistIdList!=null && musicRepository!=null) {

                    for (Long id : artistIdList) {
                        // Each id costs one repository query in the by-artist scope, and the
                        // tracks are appended in id order before sorting.
                        allTracks.addAll(musicRepository.getArtists(ContentScope.ContentByArtist, id).getTracks());
                    }

                    MediaUtils.sortTracksBySetting(context, allTracks);
                    // Sorting the combined list once orders the tracks of all artists together,
                    // not artist by artist.
                    AppSession.updateTracks(allTracks, false);
                }

                if (notifyUpdated)
                    AppHelpers.sendServiceAction("PLAYLIST_UPDATED");

                result = new TaskResult<>(true);
            } catch (Exception e) {
                // A failure yields false with the exception, which onPostExecute logs; on success
                // it propagates the PlaylistTaskListener flag as false.
                result = new TaskResult<>(false, e);
            }
            return result;
        }

        @Override
        public void onPostExecute(TaskResult<Boolean> result) {
            try {
                if (result.exception==null)
                    AppUtils.propagateFlag(PlaylistTaskListener.class, false);
                else
                    ErrorLogger.log(result.exception);
            }
            catch (Exception ex) {
                ErrorLogger.log(ex);
            }
        }
    }
}
