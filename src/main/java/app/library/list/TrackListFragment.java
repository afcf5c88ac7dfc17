/*
 * Lists the tracks for the fragment's scope and attaches a SongItemAdapter once TrackLoadTask
 * finishes. onCreateView reads the music id, page mode and folder path from the arguments, and G0
 * calls onUpdateDone to start the load. The task runs either a folder search or a scoped
 * repository query, then writes tracks on the UI thread. selectItem and applySelectAll change the
 * session playlist directly on the calling thread rather than in a background task.
 */
package app.library.list;

import android.content.Context;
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

import app.library.adapter.SongItemAdapter;
import app.list.SelectionFragment;
import app.media.model.ContentScope;
import app.media.sort.MediaUtils;
import app.music.query.MusicRepository;
import app.playlist.PlaylistTaskListener;
import app.playlist3.TrackList;
import ui.theme.AppHelpers;
import app.window.ScrollPositionHelper;
import jalrevik.util.AppUtils;
import graphics.BitmapUtils;
import logging.ErrorLogger;
import ui.theme.AppHelpers;
import model.Track;
import session.AppSession;
import settings.AppSettings;
import util.result.TaskResult;

/**
 * Lists tracks for a page mode, music id or folder. Taps outside selection mode go to
 * onActionClick (the action sheet). FullContent loads reuse AppHelpers.cacheStore.
 */
public class TrackListFragment extends SelectionFragment {
    public long musicId;
    public ContentScope pageMode;
    /**
     * Used only when pageMode is ContentByFolder. It is an empty string when the arguments lack
     * the key.
     */
    public String folderPath;
    /**
     * Assigned in TrackLoadTask.onPostExecute and null until then, which getSelectedCount and
     * applySelectAll treat as no tracks.
     */
    public TrackList tracks;
    public AbsListView listView6;
    public View waitingView;
    public View rootView6;
    public FragmentActivity activity;

    public TrackListFragment() {
    }

    @Override
    public final void G0(Bundle savedInstanceState) {
        onUpdateDone(false);
    }

    @Override
    public final String getPrefKey() {
        return TrackListFragment.class.getSimpleName();
    }

    @Override
    public final void onUpdateDone(boolean propagate) {
        try {
            // Loads only when no adapter is attached yet, or when propagate forces a refresh.
            if (listView6.getAdapter() == null || propagate) {
                activity.getContentResolver();
                Context context = rootView6.getContext();

                TrackLoadTask task = new TrackLoadTask(context);

                // FullContent passes AppHelpers.cacheStore, which is null until a FullContent load
                // stores its list. Every other scope passes null to force a query.
                if (pageMode == ContentScope.FullContent) {
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, AppHelpers.cacheStore);
                } else {
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (TrackList) null);
                }
            }
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    @Override
    public final void onSectionSelected(int id) {
        try {
            listView6.setSelection(id);
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    @Override
    public final int getDefaultColumns() {
        return 1;
    }

    @Override
    public final String formatSelectedText(int selectedCount, boolean full) {
        return ja_2.b(requireContext(), selectedCount, full);
    }

    @Override
    public final int getSelectedCount() {
        // Worked example: with 40 tracks loaded and selection mode off this returns 40. With
        // selection mode on it returns selectedCount.
        return selectionMode ? selectedCount : tracks != null ? tracks.size() : 0;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);

        try {
            if (selectionMode) return;

            if (parent != null) {
                Adapter adapter = parent.getAdapter();
                if (adapter instanceof SongItemAdapter) {
                    // Outside selection mode, a tap on a SongItemAdapter row goes to onActionClick
                    // with the tapped view and position.
                    onActionClick(view, position);
                }
            }
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    @Override
    public final boolean selectItem(int position, boolean replace) {
        try {
            Track track = (Track) listView6.getAdapter().getItem(position);

            if (track != null) {
                AppSession.addTrack(track, replace);

                if (replace) {
                    // Only replacing sends PLAYLIST_UPDATED. propagateFlag runs in both cases.
                    AppHelpers.sendServiceAction("PLAYLIST_UPDATED");
                }

                AppUtils.propagateFlag(PlaylistTaskListener.class, false);

                if (!replace) {
                    // The toast with the track title appears only when adding.
                    String str = String.format(getString(jalrevik.reel.tape.recorder.R.string.song_added), track.title);
                    ja_2.y(requireContext(), str, 4);
                }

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
            // Returns false while no tracks are loaded or the list is empty.
            if (tracks != null && tracks.size() > 0) {
                TrackList playlistRows = tracks;

                // In selection mode only the checked tracks are taken, and their marks are cleared
                if (selectionMode) {
                    // Worked example: 5 loaded tracks with 2 checked give a list of those 2, both
                    // unchecked afterwards. With none checked the list is empty and the method
                    // still returns true.
                    playlistRows = new TrackList();
                    for (Track track : tracks) {
                        if (track.selected) {
                            track.selected = false;
                            playlistRows.add(track);
                        }
                    }
                }

                if (playlistRows != null) {
                    // Outside selection mode, playlistRows is the tracks field itself rather than
                    // a new list, so the sort is applied to that same object.
                    MediaUtils.sortTracksBySetting(requireContext(), playlistRows);
                    AppSession.updateTracks(playlistRows, replace);

                    if (replace) {
                        AppHelpers.sendServiceAction("PLAYLIST_UPDATED");
                    }

                    AppUtils.propagateFlag(PlaylistTaskListener.class, false);
                }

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
            // Saves under the key that restorePositionForMode reads after the next load.
            ScrollPositionHelper.savePositionForMode(listView6, getPrefKey(), pageMode, musicId);
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    public final void initViews() {
        try {
            bindViews(rootView6);

            // listVisible is true only in FullContent mode with the list-visibility setting on.
            listVisible = pageMode == ContentScope.FullContent && AppSettings.getListVisibility();
            setListVisible(listVisible);

            // Initialize ListView
            listView6 = (AbsListView) rootView6.findViewById(jalrevik.reel.tape.recorder.R.id.list);
            listView6.setOnItemClickListener(this);
            // Stays hidden until TrackLoadTask.onPostExecute attaches an adapter.
            listView6.setVisibility(View.INVISIBLE);

            // Initialize waiting screen
            waitingView = rootView6.findViewById(jalrevik.reel.tape.recorder.R.id.waiting);
            // onPreExecute shows it while a load runs.
            waitingView.setVisibility(View.INVISIBLE);

        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated before the try, so a view is returned even if argument parsing or view binding
        // throws.
        rootView6 = inflater.inflate(d0_2.j(), container, false);

        try {
            activity = Z();
            pageMode = ContentScope.FullContent;

            Bundle args = m;

            if (args != null) {
                musicId = args.getLong("com.syterel.library.KEY_TRACK_MUSIC_ID", -1);
                pageMode = (ContentScope) args.getSerializable("com.syterel.library.KEY_PAGE_MODE");
                // Defaults to an empty string, so a folder search never receives null from a
                // missing key.
                folderPath = args.getString("com.syterel.library.KEY_FOLDER_PATH", "");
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
            // Row tags and images are released before super.w0() runs.
            AppHelpers.disposeTags(listView6);
            BitmapUtils.recycleImages(listView6);
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }

        super.w0();
    }

    /**
     * Loads the track list in the background while the waiting view shows, then attaches the
     * adapter on the UI thread. doInBackground reads the outer pageMode, musicId and folderPath.
     */
    public final class TrackLoadTask extends AsyncTask<TrackList, Void, TaskResult<Object>> {
        public final Context context;

        /**
         * Carries the list from the background step to onPostExecute. AsyncTask lets an instance
         * run only once, so each load writes this field once.
         */
        private TrackList loadedItems;

        public TrackLoadTask(Context context) {
            this.context = context;
        }

        @Override
        public final void onPreExecute() {
            listView6.setVisibility(View.INVISIBLE);
            waitingView.setVisibility(View.VISIBLE);
        }


        @Override
        public final TaskResult<Object> doInBackground(TrackList... params) {
            TaskResult<Object> result;
            TrackList list;
            SongItemAdapter adapter;

            try {
                list = params[0];
                MusicRepository repository = h_2.m(MusicRepository.class);

                if (list == null && repository != null) {
                    ContentScope mode = pageMode;
                    // ContentByFolder searches by folderPath. Every other scope calls getArtists
                    // with the scope and musicId, and the tracks are taken from whichever result
                    // comes back.
                    list = (mode == ContentScope.ContentByFolder
                            ? repository.searchSongs(folderPath)
                            : repository.getArtists(mode, musicId)).getTracks();
                }

                // Caching the list lets the next FullContent load skip the repository.
                if (pageMode == ContentScope.FullContent) AppHelpers.cacheStore = list;

                // Published to tracks in onPostExecute, on the main thread that reads it.
                loadedItems = list;
                adapter = new SongItemAdapter(context, list, getPrefKey());
                result = new TaskResult<>(adapter);

            } catch (Exception ex) {
                // Exceptions, including one from the adapter constructor, are carried to
                // onPostExecute and logged there.
                result = new TaskResult<>(ex);
            }

            return result;
        }

        @Override
        public final void onPostExecute(TaskResult<Object> result) {
            try {
                if (result.exception == null) {
                    SongItemAdapter adapter = (SongItemAdapter) result.result;
                    tracks = loadedItems;
                    adapter.itemClickListener = TrackListFragment.this;
                    // The adapter is attached before restoring the scroll position, so there are
                    // rows to position.
                    listView6.setAdapter(adapter);
                    listView6.setVisibility(View.VISIBLE);
                    waitingView.setVisibility(View.INVISIBLE);

                    // Restore scroll position
                    ScrollPositionHelper.restorePositionForMode(listView6, getPrefKey(), pageMode, musicId);

                    loadAdapter(context, tracks);
                } else {
                    // On failure both the list and the waiting view are hidden, leaving the page
                    // empty.
                    listView6.setVisibility(View.INVISIBLE);
                    waitingView.setVisibility(View.INVISIBLE);
                    ErrorLogger.log(result.exception);
                }
            } catch (Exception ex) {
                ErrorLogger.log(ex);
            }
        }
    }
}
