/*
 * Shows the library's genres in a list and lets the user open one genre or add the tracks of one
 * or more genres to the session playlist. onCreateView reads the page mode and music id from the
 * arguments and binds the views. G0 then calls onUpdateDone, which starts GenreLoadTask to fetch
 * genres off the UI thread and attach a GenreItemAdapter. In FullContent mode the loaded list is
 * kept in AppHelpers.queuedItems and passed to later loads, so the repository is queried only
 * while that cache is null. Adding tracks goes through GenreAppendTask or GenresAppendTask, which
 * query each genre's tracks, sort them and hand them to AppSession.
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
import com.syterel.layouts.Activities.Library.ActivityGenreContent;

import java.util.ArrayList;

import app.library.adapter.GenreItemAdapter;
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
import model.Genre;
import session.AppSession;
import settings.AppSettings;
import util.result.TaskResult;

public class GenreListFragment extends SelectionFragment {
    /**
     * Set only by GenreLoadTask.onPostExecute. It is null until the first load finishes, and
     * getSelectedCount and applySelectAll treat null as having no genres.
     */
    public ArrayList<Genre> genres;
    /**
     * Read from the same arguments key that onItemClick writes for the genre page, and -1 when the
     * key is missing. It scopes the repository query and, together with pageMode, keys the saved
     * scroll position.
     */
    public long musicId;
    /**
     * FullContent unless the arguments supply another scope. It decides whether the cached list is
     * used and whether the list-visibility setting applies.
     */
    public ContentScope pageMode;
    public AbsListView listView5;
    public View waitingView;
    public View rootView5;
    public FragmentActivity activity;

    public GenreListFragment() {
    }

    /**
     * Starts the first load with propagate false, so nothing is reloaded when an adapter is
     * already attached.
     */
    @Override
    public final void G0(Bundle savedInstanceState) {
        onUpdateDone(false);
    }

    @Override
    public final String getPrefKey() {
        // One name per fragment class, shared by the adapter and by ScrollPositionHelper as the
        // key for the saved position.
        return GenreListFragment.class.getSimpleName();
    }

    @Override
    public final void onUpdateDone(boolean propagate) {
        try {
            // Loads only when no adapter is attached yet, or when the caller forces a refresh with
            // propagate true.
            if (listView5.getAdapter() == null || propagate) {
                activity.getContentResolver();
                Context context = rootView5.getContext();

                GenreLoadTask task = new GenreLoadTask(context, this);

                // FullContent passes the cached AppHelpers.queuedItems, and a null cache still
                // makes the task query the repository. Every other scope passes null, which forces
                // a query for this music id.
                if (pageMode == ContentScope.FullContent) {
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, AppHelpers.queuedItems);
                } else {
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (ArrayList<Genre>) null);
                }
            }
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    @Override
    public final void onSectionSelected(int id) {
        try {
            listView5.setSelection(id);
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    @Override
    public final String formatSelectedText(int selectedCount, boolean full) {
        return ja_2.a(requireContext(),
                selectedCount,
                jalrevik.reel.tape.recorder.R.string.genre,
                jalrevik.reel.tape.recorder.R.string.genres,
                jalrevik.reel.tape.recorder.R.string.genres_many, full);
    }

    @Override
    public final int getSelectedCount() {
        // Worked example: outside selection mode with 12 genres loaded this returns 12. In
        // selection mode it returns selectedCount. Before any load it returns 0.
        return selectionMode ? selectedCount : genres != null ? genres.size() : 0;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The superclass handler runs for every tap. Navigation below happens only when selection
        // mode is off.
        super.onItemClick(parent, view, position, id);

        try {
            if (selectionMode) return;

            if (parent != null) {
                Adapter adapter = parent.getAdapter();
                // Only a GenreItemAdapter row opens the genre page. The genre is read from
                // listView5's adapter at the tapped position.
                if (adapter instanceof GenreItemAdapter) {
                    Genre genre = (Genre) listView5.getAdapter().getItem(position);
                    Intent intent = new Intent(activity, ActivityGenreContent.class);
                    // The genre id is stored under the key that onCreateView reads into musicId,
                    // so the opened page can scope its query to this genre.
                    intent.putExtra("com.syterel.library.KEY_TRACK_MUSIC_ID", genre.id);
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
            Genre genre = (Genre) listView5.getAdapter().getItem(position);

            if (genre != null) {
                Context appContext = activity.getApplicationContext();
                activity.getContentResolver();

                GenreAppendTask task = new GenreAppendTask(appContext);
                task.notify = replace;
                task.execute(genre);

                // The toast naming the genre appears only when adding, not when replacing.
                if (!replace) {
                    String str = String.format(getString(jalrevik.reel.tape.recorder.R.string.genre_added), genre.name);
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
            if (genres != null && genres.size() > 0) {
                ArrayList<Genre> arrayList = filterSelected(genres);

                Context appContext = activity.getApplicationContext();
                activity.getContentResolver();

                GenresAppendTask task = new GenresAppendTask(appContext);
                task.notify = replace;
                task.execute(arrayList);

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
            // Saves the position under the prefKey, pageMode and musicId that
            // restorePositionForMode reads after the next load.
            ScrollPositionHelper.savePositionForMode(listView5, getPrefKey(), pageMode, musicId);
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    public final void initViews() {
        try {
            bindViews(rootView5);

            // listVisible is true only in FullContent mode with the list-visibility setting on.
            // Every other scope hides it.
            listVisible = pageMode == ContentScope.FullContent && AppSettings.getListVisibility();
            setListVisible(listVisible);

            // Initialize ListView
            listView5 = (AbsListView) rootView5.findViewById(jalrevik.reel.tape.recorder.R.id.list);
            listView5.setOnItemClickListener(this);
            // Stays hidden until GenreLoadTask.onPostExecute attaches an adapter.
            listView5.setVisibility(View.INVISIBLE);

            // Initialize waiting screen
            waitingView = rootView5.findViewById(jalrevik.reel.tape.recorder.R.id.waiting);
            // Starts hidden too. onPreExecute shows it while a load runs.
            waitingView.setVisibility(View.INVISIBLE);

        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated before the try, so a view is still returned when reading the arguments or
        // binding the views throws.
        rootView5 = inflater.inflate(d0_2.j(), container, false);

        try {
            activity = Z();
            // Default for a fragment created without arguments. When arguments exist, the
            // serialized page mode replaces it.
            pageMode = ContentScope.FullContent;

            Bundle args = m;

            if (args != null) {
                musicId = args.getLong("com.syterel.library.KEY_TRACK_MUSIC_ID", -1);
                pageMode = (ContentScope) args.getSerializable("com.syterel.library.KEY_PAGE_MODE");
            }

            // Runs after the arguments are read, because the list-visibility choice depends on
            // pageMode.
            initViews();

        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }

        return rootView5;
    }

    @Override
    public final void w0() {
        try {
            // Tags and images held by list rows are released before super.w0() runs.
            AppHelpers.disposeTags(listView5);
            BitmapUtils.recycleImages(listView5);
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }

        super.w0();
    }

    /**
     * Builds the adapter off the UI thread and attaches it on the UI thread. The fragment's genres
     * field is written on the UI thread too, in onPostExecute.
     */
    public final class GenreLoadTask extends AsyncTask<ArrayList<Genre>, Void, TaskResult<Object>> {
        public final Context context;
        /**
         * doInBackground reads pageMode and musicId through this reference, and onPostExecute
         * gives it the loaded list and sets it as the click listener.
         */
        public final GenreListFragment fragment;

        /**
         * Written in doInBackground and read only in onPostExecute, which AsyncTask runs after
         * doInBackground returns.
         */
        private ArrayList<Genre> loadedItems;

        public GenreLoadTask(Context context, GenreListFragment fragment) {
            this.fragment = fragment;
            this.context = context;
        }

        @Override
        public final void onPreExecute() {
            // Runs on the UI thread before doInBackground. It swaps the list for the waiting view.
            listView5.setVisibility(View.INVISIBLE);
            waitingView.setVisibility(View.VISIBLE);
        }


        @Override
        public final TaskResult<Object> doInBackground(ArrayList<Genre>... params) {
            TaskResult<Object> result;
            ArrayList<Genre> list;
            GenreItemAdapter adapter;

            try {
                // A non-null list, which only FullContent can pass, is used as it is. A null list
                // means query the repository.
                list = params[0];
                MusicRepository repository = h_2.m(MusicRepository.class);

                // When no list was passed and the repository lookup also gives null, list stays
                // null and the adapter is built with null.
                if (list == null && repository != null) {
                    // Genres come from getPodcasts() on the result queried for the page mode and
                    // music id.
                    list = repository.getGenres(fragment.pageMode, fragment.musicId).getPodcasts();
                }

                if (fragment.pageMode == ContentScope.FullContent) {
                    // Storing the list lets the next FullContent load skip the query.
                    AppHelpers.queuedItems = list;
                }

                // Published to genres in onPostExecute, on the main thread that reads it.
                loadedItems = list;
                adapter = new GenreItemAdapter(context, list, fragment.getPrefKey());
                result = new TaskResult<>(adapter);

            } catch (Exception ex) {
                // Any exception, including one from the adapter constructor, becomes the result's
                // exception and is logged in onPostExecute.
                result = new TaskResult<>(ex);
            }

            return result;
        }

        @Override
        public final void onProgressUpdate(Void... values) {
        }

        @Override
        public final void onPostExecute(TaskResult<Object> result) {
            try {
                if (result.exception == null) {
                    GenreItemAdapter adapter = (GenreItemAdapter) result.result;
                    fragment.genres = loadedItems;
                    adapter.itemClickListener = fragment;
                    // The adapter is attached before the scroll position is restored, so there are
                    // rows to position.
                    listView5.setAdapter(adapter);
                    listView5.setVisibility(View.VISIBLE);
                    waitingView.setVisibility(View.INVISIBLE);

                    // Restore scroll position
                    ScrollPositionHelper.restorePositionForMode(listView5, getPrefKey(), pageMode, musicId);

                    loadAdapter(context, genres);
                } else {
                    // On failure both the list and the waiting view are hidden, leaving the page
                    // empty, and the exception is logged.
                    listView5.setVisibility(View.INVISIBLE);
                    waitingView.setVisibility(View.INVISIBLE);
                    ErrorLogger.log(result.exception);
                }
            } catch (Exception ex) {
                ErrorLogger.log(ex);
            }
        }
    }

    /**
     * Queries one genre's tracks in the background and gives them to AppSession. notify is passed
     * to updateTracks, and when it is true a PLAYLIST_UPDATED service action follows.
     */
    public final class GenreAppendTask extends AsyncTask<Genre, Void, TaskResult<Object>> {
        public final Context appContext;
        /**
         * Must be set before execute, since doInBackground reads it. selectItem sets it from its
         * replace argument.
         */
        public boolean notify = false;

        public GenreAppendTask(Context appContext) {
            this.appContext = appContext;
        }

        @Override
        public final TaskResult<Object> doInBackground(Genre... params) {
            TaskResult<Object> result;
            Genre genre;
            TrackList tracks = null;

            try {
                genre = params[0];
                MusicRepository repository = h_2.m(MusicRepository.class);

                if (genre != null && repository != null) {
                    // Tracks are queried with the genre scope and the genre id, then sorted by the
                    // sort setting before the session receives them.
                    tracks = repository.getArtists(ContentScope.ContentByGenre, genre.id).getTracks();
                    MediaUtils.sortTracksBySetting(appContext, tracks);
                    AppSession.updateTracks(tracks, notify);

                    if (notify) {
                        AppHelpers.sendServiceAction("PLAYLIST_UPDATED");
                    }
                }

                // With a null genre or no repository, tracks stays null and the result still
                // counts as a success.
                result = new TaskResult<>(tracks);

            } catch (Exception ex) {
                result = new TaskResult<>(ex);
            }

            return result;
        }

        @Override
        public final void onPostExecute(TaskResult<Object> result) {
            try {
                if (result.exception == null) {
                    // On success propagateFlag is called for PlaylistTaskListener with false.
                    AppUtils.propagateFlag(PlaylistTaskListener.class, false);
                } else {
                    ErrorLogger.log(result.exception);
                }
            } catch (Exception ex) {
                ErrorLogger.log(ex);
            }
        }
    }

    /**
     * Works like GenreAppendTask but for many genres: the tracks of every genre are collected into
     * one list, sorted once, and passed to updateTracks with false.
     */
    public final class GenresAppendTask extends AsyncTask<ArrayList<Genre>, Void, TaskResult<Object>> {
        public final Context appContext;
        public boolean notify = false;

        public GenresAppendTask(Context appContext) {
            this.appContext = appContext;
        }

        @Override
        public final TaskResult<Object> doInBackground(ArrayList<Genre>... params) {
            TaskResult<Object> result;
            ArrayList<Genre> list;

            try {
                if (notify) {
                    // With notify true, beginUpdate runs before any query and PLAYLIST_UPDATED is
                    // sent after the session update.
                    AppSession.beginUpdate();
                }

                list = params[0];
                TrackList appendTracks = new TrackList();
                MusicRepository repository = h_2.m(MusicRepository.class);

                if (list != null && repository != null) {
                    // The loop runs over a copy, so changes to the caller's list during the
                    // queries do not affect it.
                    ArrayList<Genre> copyList = new ArrayList<>(list);

                    for (Genre genre : copyList) {
                        TrackList tracks = repository.getArtists(ContentScope.ContentByGenre, genre.id).getTracks();
                        // Worked example: genres with 3 and 5 tracks give one list of 8, sorted as
                        // a whole rather than per genre.
                        appendTracks.addAll(tracks);
                    }

                    MediaUtils.sortTracksBySetting(appContext, appendTracks);
                    AppSession.updateTracks(appendTracks, false);
                }

                if (notify) {
                    AppHelpers.sendServiceAction("PLAYLIST_UPDATED");
                }

                result = new TaskResult<>(true);

            } catch (Exception ex) {
                result = new TaskResult<>(false, ex);
            }

            return result;
        }

        @Override
        public final void onPostExecute(TaskResult<Object> result) {
            try {
                if (result.exception == null) {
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
