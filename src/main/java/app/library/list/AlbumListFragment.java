/*
 * Shows the albums of one scope, set by pageMode and musicId, in a list. onCreateView reads the
 * arguments and finds the views; a load then runs AlbumLoadTask, which swaps the list for a
 * waiting view, builds the adapter off the main thread and publishes the albums on the main
 * thread. A tap opens ActivityAlbumContent for the album. Selecting one album, or all albums, runs
 * AlbumsAppendTask, which gathers each album's tracks, sorts them and puts them in the session.
 * Loads need listView6 and rootView6 from onCreateView, so onCreateView must run first.
 */
package app.library.list;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.d0_2;

import com.google.android.gms.internal.ads.h_2;
import com.google.android.gms.internal.ads.ja_2;
import com.syterel.layouts.Activities.Library.ActivityAlbumContent;

import java.util.ArrayList;

import app.library.adapter.PlaylistItemAdapter;
import app.list.SelectionFragment;
import app.media.model.ContentScope;
import app.media.sort.MediaUtils;
import app.music.query.MusicRepository;
import app.playlist.PlaylistTaskListener;
import app.playlist3.TrackList;
import app.window.ScrollPositionHelper;
import graphics.BitmapUtils;
import jalrevik.reel.tape.recorder.R;
import jalrevik.util.AppUtils;
import logging.ErrorLogger;
import model.Album2;
import session.AppSession;
import settings.AppSettings;
import ui.theme.AppHelpers;
import util.result.TaskResult;

/**
 * The albums tab: the albums of one page mode and music id (all albums, or those of an artist or
 * genre). A tap opens the album's songs; adding puts an album's tracks in the session playlist.
 * In FullContent mode the loaded list is kept in AppHelpers.pendingItems for later loads.
 */
public class AlbumListFragment extends SelectionFragment {
    /**
     * Null until the first load finishes; it is then set only on the main thread, in
     * AlbumLoadTask.onPostExecute.
     */
    public ArrayList<Album2> albums;
    /**
     * -1 when the arguments carry no id; together with pageMode it sets the repository scope and
     * the key of the saved scroll position.
     */
    public long musicId;
    /**
     * FullContent unless the arguments say otherwise; with arguments but no mode key,
     * getSerializable gives null.
     */
    public ContentScope pageMode;
    public AbsListView listView6;
    public View waitingView;
    public View rootView6;
    public FragmentActivity activity;

    public AlbumListFragment() {
    }

    @Override
    public final void G0(Bundle savedInstanceState) {
        // Starts a load without forcing it, so it only runs while the list has no adapter yet.
        onUpdateDone(false);
    }

    @Override
    public final String getPrefKey() {
        // The simple class name keys the saved scroll position and is passed to the adapter.
        return AlbumListFragment.class.getSimpleName();
    }

    @Override
    public final void onUpdateDone(boolean propagate) {
        try {
            // Loads when no adapter is set yet or a reload is forced.
            if (listView6.getAdapter() == null || propagate) {
                AlbumLoadTask task = new AlbumLoadTask(rootView6.getContext());
                // Only the full list is cached; a forced reload queries again.
                ArrayList cached = pageMode == ContentScope.FullContent && !propagate ? AppHelpers.pendingItems : null;
                // Runs on the thread pool, so it does not queue behind tasks started with plain
                // execute(), such as AlbumsAppendTask. A null list makes the task query the
                // repository.
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, cached);
            }
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    @Override
    public final void onSectionSelected(int id) {
        try {
            // The section id is used directly as the list position to jump to.
            listView6.setSelection(id);
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    @Override
    public final String formatSelectedText(int selectedCount, boolean full) {
        return ja_2.a(requireContext(), selectedCount, R.string.album, R.string.albums, R.string.albums_many, full);
    }

    @Override
    public final int getSelectedCount() {
        // In selection mode this is the count of marked albums; otherwise it is the size of the
        // whole list. For example, 3 marked out of 40 gives 3, and 40 when nothing is being
        // selected.
        return selectionMode ? selectedCount : albums != null ? albums.size() : 0;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);

        try {
            // In selection mode the tap is handled only by super; no album page opens.
            if (selectionMode) return;

            if (parent != null) {
                Adapter adapter = parent.getAdapter();
                // The album is read from listView6's adapter at the tapped position.
                if (adapter instanceof PlaylistItemAdapter) {
                    Album2 album = (Album2) listView6.getAdapter().getItem(position);
                    Intent intent = new Intent(activity, ActivityAlbumContent.class);
                    // This is the same key the fragment reads its own music id from; here it
                    // carries the album's id.
                    intent.putExtra("com.syterel.library.KEY_TRACK_MUSIC_ID", album.id);
                    startActivity(intent);
                }
            }
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    @Override
    public final boolean selectItem(int position, boolean replace) {
        try {
            Album2 album = (Album2) listView6.getAdapter().getItem(position);
            // A null item returns false and starts nothing.
            if (album != null) {
                ArrayList<Album2> list = new ArrayList<>();
                list.add(album);
                AlbumsAppendTask task = new AlbumsAppendTask(activity.getApplicationContext());
                // Replacing the playlist is passed on as notify. The task then wraps the session
                // update and tells the service afterwards.
                task.notify = replace;
                task.execute(list);

                // Only an append is confirmed by a toast.
                if (!replace) {
                    // The toast shows the album's title in the album_added format string.
                    ja_2.y(requireContext(), String.format(getString(R.string.album_added), album.title), 4);
                }
                // True means the task was started, not that the tracks are already in the session.
                return true;
            }
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
        return false;
    }

    @Override
    public final boolean applySelectAll(boolean replace) {
        try {
            // A null or empty list returns false without starting a task.
            if (albums != null && albums.size() > 0) {
                AlbumsAppendTask task = new AlbumsAppendTask(activity.getApplicationContext());
                task.notify = replace;
                task.execute(filterSelected(albums));
                return true;
            }
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
        return false;
    }

    @Override
    public final void B0() {
        J = true;
        try {
            // The scroll position is saved under the preference key, page mode and music id.
            // AlbumLoadTask restores it under the same keys.
            ScrollPositionHelper.savePositionForMode(listView6, getPrefKey(), pageMode, musicId);
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    public final void initViews() {
        try {
            bindViews(rootView6);

            // The stored list visibility applies only on the full albums page; scoped pages always
            // start with it off.
            listVisible = pageMode == ContentScope.FullContent && AppSettings.getListVisibility();
            setListVisible(listVisible);

            listView6 = (AbsListView) rootView6.findViewById(R.id.list);
            listView6.setOnItemClickListener(this);
            // The list stays hidden until AlbumLoadTask attaches an adapter.
            listView6.setVisibility(View.INVISIBLE);

            waitingView = rootView6.findViewById(R.id.waiting);
            // The layout may have no waiting view, so every use of it checks for null.
            if (waitingView != null) waitingView.setVisibility(View.INVISIBLE);
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView6 = inflater.inflate(d0_2.j(), container, false);

        try {
            activity = Z();
            pageMode = ContentScope.FullContent;

            Bundle args = getArguments();
            if (args != null) {
                // -1 is kept when the arguments have no music id.
                musicId = args.getLong("com.syterel.library.KEY_TRACK_MUSIC_ID", -1);
                pageMode = (ContentScope) args.getSerializable("com.syterel.library.KEY_PAGE_MODE");
            }

            initViews();
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }

        return rootView6;
    }

    @Override
    public final void w0() {
        try {
            // The row tags and images of the list are released before super.w0 runs.
            AppHelpers.disposeTags(listView6);
            BitmapUtils.recycleImages(listView6);
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }

        super.w0();
    }

    /**
     * Builds the adapter off the UI thread and attaches it on the UI thread.
     */
    public final class AlbumLoadTask extends AsyncTask<ArrayList, Void, TaskResult<Object>> {
        public final Context context;

        /**
         * Filled in doInBackground and copied to albums in onPostExecute, so albums is only
         * written on the main thread.
         */
        private ArrayList<Album2> loadedItems;

        public AlbumLoadTask(Context context) {
            this.context = context;
        }

        @Override
        public final void onPreExecute() {
            // Hides the list and shows the waiting view before the background work starts.
            listView6.setVisibility(View.INVISIBLE);
            if (waitingView != null) waitingView.setVisibility(View.VISIBLE);
        }

        @Override
        public final TaskResult<Object> doInBackground(ArrayList... params) {
            try {
                ArrayList<Album2> list = params[0];
                MusicRepository repository = h_2.m(MusicRepository.class);
                // Without a repository, the list stays null and the adapter is built with null.
                if (list == null && repository != null) {
                    list = repository.getSongsInScope(pageMode, musicId).getPlaylists();
                }
                // The cache is replaced on every full-page load, including a forced reload.
                if (pageMode == ContentScope.FullContent) {
                    AppHelpers.pendingItems = list;
                }
                // Published to albums in onPostExecute, on the main thread that reads it.
                loadedItems = list;
                return new TaskResult<>(new PlaylistItemAdapter(context, list, getPrefKey()));
            } catch (Exception ex) {
                return new TaskResult<>(ex);
            }
        }

        @Override
        public final void onPostExecute(TaskResult<Object> result) {
            try {
                if (waitingView != null) waitingView.setVisibility(View.INVISIBLE);
                if (result.exception == null) {
                    PlaylistItemAdapter adapter = (PlaylistItemAdapter) result.result;
                    albums = loadedItems;
                    // Item clicks from the adapter go back to this fragment.
                    adapter.itemClickListener = AlbumListFragment.this;
                    listView6.setAdapter(adapter);
                    listView6.setVisibility(View.VISIBLE);

                    // The scroll position is restored only after the adapter is set, so the saved
                    // position exists in the list.
                    ScrollPositionHelper.restorePositionForMode(listView6, getPrefKey(), pageMode, musicId);

                    loadAdapter(context, albums);
                } else {
                    // On failure the list stays hidden and the waiting view is already gone.
                    listView6.setVisibility(View.INVISIBLE);
                    ErrorLogger.log(result.exception);
                }
            } catch (Exception ex) {
                ErrorLogger.log(ex);
            }
        }
    }

    /**
     * Joins the tracks of the given albums, sorts them once by the setting and hands them to the
     * session; with notify the playlist is replaced.
     */
    public final class AlbumsAppendTask extends AsyncTask<ArrayList<Album2>, Void, TaskResult<Object>> {
        public final Context appContext;
        public boolean notify = false;

        public AlbumsAppendTask(Context appContext) {
            this.appContext = appContext;
        }

        @Override
        public final TaskResult<Object> doInBackground(ArrayList<Album2>... params) {
            try {
                // Only a replace opens a session update; an append goes straight to updateTracks.
                if (notify) {
                    AppSession.beginUpdate();
                }
                ArrayList<Album2> list = params[0];
                TrackList appendTracks = new TrackList();
                MusicRepository repository = h_2.m(MusicRepository.class);
                if (list != null && repository != null) {
                    // The loop walks a copy, so a change to the passed list during the loop does
                    // not disturb it.
                    for (Album2 album : new ArrayList<>(list)) {
                        // Each album's tracks come from the ContentByAlbum scope with that album's
                        // id.
                        appendTracks.addAll(repository.getArtists(ContentScope.ContentByAlbum, album.id).getTracks());
                    }
                    // Sorting happens once, after all albums are gathered, so the order follows
                    // the setting across albums rather than the album order.
                    MediaUtils.sortTracksBySetting(appContext, appendTracks);
                    AppSession.updateTracks(appendTracks, false);
                }
                if (notify) {
                    // The service is told only after the session holds the new tracks.
                    AppHelpers.sendServiceAction("PLAYLIST_UPDATED");
                }
                return new TaskResult<>(true);
            } catch (Exception ex) {
                return new TaskResult<>(false, ex);
            }
        }

        @Override
        public final void onPostExecute(TaskResult<Object> result) {
            try {
                if (result.exception == null) {
                    // Pages implementing PlaylistTaskListener are signalled with false only on
                    // success; a failure is just logged.
                    AppUtils.propagateFlag(PlaylistTaskListener.class, false);
                } else {
                    ErrorLogger.log(result.exception);
                }
            } catch (Exception ex) {
                ErrorLogger.log(ex);
            }
        }
    }
}
