/*
 * Fills the favourites sheet's horizontal strip with up to 15 albums, and lets a tap load an
 * album's tracks into the session. E0 reads the arguments through the parent, calls setupAdapter,
 * installs the layout manager and starts LoadSongsTask. That task shows the list in a
 * FavoritesAdapter, registers a PlaylistAddListener and always calls onSongsLoaded for subclasses.
 * A tap runs AddToPlaylistTask, which fetches and sorts the album's tracks and hands them to
 * AppSession, then calls W0(false, false) on success.
 */
package app.library;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads.h_2;

import app.media.model.ContentScope;
import app.media.sort.DurationComparator;
import app.media.sort.MediaUtils;
import app.music.query.MusicRepository;
import app.playlist.PlaylistTaskListener;
import app.playback3.TimeRange;
import app.playlist3.TrackList;
import app.storage.DatabaseHelper;
import ui.theme.AppHelpers;
import logging.ErrorLogger;
import model.Album2;
import jalrevik.util.AppUtils;
import session.AppSession;
import ui.theme.AppHelpers;
import util.result.TaskResult;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public abstract class SongListFragment extends FileBackedFragment {
    public static final int DEFAULT_FLAG;

    public abstract void onSongsLoaded();

    public final class AddToPlaylistTask extends AsyncTask<Album2, Void, TaskResult<TrackList>> {
        public final Context context;
        /**
         * False unless set after construction. When true, AppSession.updateTracks is told so, and
         * "PLAYLIST_UPDATED" goes through AppHelpers.sendServiceAction.
         */
        public boolean notifyUpdate;

        public AddToPlaylistTask(Context context) {
            this.context = context;
            this.notifyUpdate = false;
        }

        @Override // android.os.AsyncTask
        public final TaskResult<TrackList> doInBackground(Album2[] albums) {
            TrackList tracksList = null;
            try {
                // Only the first album is used. A null album or a missing repository gives a null
                // result without an error.
                Album2 item = albums[0];
                MusicRepository musicRepository = h_2.m(MusicRepository.class);
                if (!(item == null || musicRepository == null)) {
                    TrackList tracks = musicRepository.getArtists(ContentScope.ContentByAlbum, item.id).getTracks();
                    // Tracks are sorted by the stored sort setting before the session receives
                    // them.
                    MediaUtils.sortTracksBySetting(this.context, tracks);
                    AppSession.updateTracks(tracks, this.notifyUpdate);
                    if (this.notifyUpdate) {
                        AppHelpers.sendServiceAction("PLAYLIST_UPDATED");
                    }
                    tracksList = tracks;
                }
                return new TaskResult<>(tracksList);
            } catch (Exception ex) {
                return new TaskResult<>(ex);
            }
        }

        @Override // android.os.AsyncTask
        public final void onPostExecute(TaskResult<TrackList> result) {
            try {
                // Runs only on success, even with a null list. Failures are logged and the sheet
                // is left as it is.
                if (result.exception == null) {
                    SongListFragment fragment = SongListFragment.this;
                    Dialog dialog = fragment.k0;
                    if (dialog instanceof com.google.android.material.bottomsheet.b_2) {
                        com.google.android.material.bottomsheet.b_2 sheetDialog = (com.google.android.material.bottomsheet.b_2) dialog;
                        if (sheetDialog.k == null) {
                            sheetDialog.f();
                        }
                        boolean sheetFlag = sheetDialog.k.I;
                    }
                    fragment.W0(false, false);
                    AppUtils.propagateFlag(PlaylistTaskListener.class, false);
                } else {
                    ErrorLogger.log(result.exception);
                }
            } catch (Exception ex) {
                ErrorLogger.log(ex);
            }
        }
    }

    public final class LoadSongsTask extends AsyncTask<Void, Void, TaskResult<List<Album2>>> {
        public static final int TASK_FLAG = 0;

        public LoadSongsTask() {
        }

        // Lets listeners outside this class reach the fragment that started the task
        SongListFragment fragment() {
            return SongListFragment.this;
        }

        @Override // android.os.AsyncTask
        public final TaskResult<List<Album2>> doInBackground(Void[] voidArr) {
            try {
                // The album list is cached in AppHelpers.pendingItems and queried only while that
                // is null. If the repository is also missing, list stays null, list.stream()
                // throws, and the empty layout is shown.
                ArrayList<Album2> list = AppHelpers.pendingItems;
                if (list == null) {
                    MusicRepository musicRepository = h_2.m(MusicRepository.class);
                    if (musicRepository != null) {
                        list = musicRepository.getSongsInScope(ContentScope.FullContent, -1L).getPlaylists();
                        AppHelpers.pendingItems = list;
                    }
                }
                // Play data is read from the database on every load and handed to SongItemMapper.
                ArrayList<TimeRange> ranges = new DatabaseHelper(requireContext()).getAlbumPlayCounts();
                // Each album is wrapped with its timestamp, sorted by DurationComparator(1) and
                // cut to the first 15. For example, 40 albums give 15, and 9 albums give 9.
                List<Holder<Album2>> holders = (List<Holder<Album2>>) list.stream()
                        .map(new SongItemMapper(ranges))
                        .sorted(new DurationComparator(1))
                        .limit(15L)
                        .collect(Collectors.toList());
                // Unwraps the holders back to albums, keeping the sorted order.
                List<Album2> collect = (List<Album2>) holders.stream()
                        .map(new ItemSongMapper())
                        .collect(Collectors.toList());
                return new TaskResult<>(collect);
            } catch (Exception ex) {
                return new TaskResult<>(ex);
            }
        }

        @Override // android.os.AsyncTask
        public final void onPostExecute(TaskResult<List<Album2>> result) {
            try {
                ((FrameLayout) SongListFragment.this.binding.songs.listContainer).setVisibility(4);
                ((LinearLayout) SongListFragment.this.binding.songs.loadingLayout).setVisibility(4);
                ((LinearLayout) SongListFragment.this.binding.songs.emptyLayout).setVisibility(4);
                if (result.exception == null) {
                    List<Album2> list = result.result;
                    // A null or empty list shows the empty layout.
                    if (list == null || list.size() <= 0) {
                        ((LinearLayout) SongListFragment.this.binding.songs.emptyLayout).setVisibility(0);
                    } else {
                        FavoritesAdapter adapter = new FavoritesAdapter(SongListFragment.this.requireContext(), list);
                        ((RecyclerView) SongListFragment.this.binding.songs.recyclerView).setAdapter(adapter);
                        ((FrameLayout) SongListFragment.this.binding.songs.listContainer).setVisibility(0);
                        // The listener is stored in the shared FavoritesAdapter.EMPTY, so each
                        // completed load replaces the previous one.
                        FavoritesAdapter.EMPTY.listeners = new PlaylistAddListener(LoadSongsTask.this);
                    }
                    return;
                }
                ((LinearLayout) SongListFragment.this.binding.songs.emptyLayout).setVisibility(0);
                ErrorLogger.log(result.exception);
            } catch (Exception ex) {
                ((LinearLayout) SongListFragment.this.binding.songs.emptyLayout).setVisibility(0);
                ErrorLogger.log(ex);
            } finally {
                // Runs on every path, so SongInfoFragment's info load starts even when the list
                // failed.
                SongListFragment.this.onSongsLoaded();
            }
        }

        @Override // android.os.AsyncTask
        public final void onPreExecute() {
            try {
                ((FrameLayout) SongListFragment.this.binding.songs.listContainer).setVisibility(4);
                ((LinearLayout) SongListFragment.this.binding.songs.loadingLayout).setVisibility(0);
                ((LinearLayout) SongListFragment.this.binding.songs.emptyLayout).setVisibility(4);
            } catch (Exception ex) {
                ErrorLogger.log(ex);
            }
        }
    }

    static {
        DEFAULT_FLAG = 0;
    }

    /** Prepares the favourites strip before its albums load; the sheet needs nothing more. */
    public void setupAdapter() {
    }

    @Override
    public void E0() {
        // The parent reads file_path and uri first.
        super.E0();
        try {
            setupAdapter();
            // Orientation 0 is HORIZONTAL, and the layout is not reversed.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext(), 0, false);
            ((RecyclerView) this.binding.songs.recyclerView).setLayoutManager(linearLayoutManager);
            new LoadSongsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }
}
