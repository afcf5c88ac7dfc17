/*
 * Shows the library's folders and adds the songs under chosen folders to the session playlist.
 * onUpdateDone starts LoadFoldersTask with the list cached in AppHelpers.retainedItems; the task
 * queries the repository only when that cache is null, and then writes the cache back. On the main
 * thread the task publishes the list to folders, installs an ArtistItemAdapter and restores the
 * saved scroll position. Tapping a folder opens its content by path. selectItem and applySelectAll
 * search songs by folder path on background tasks and give the sorted tracks to AppSession.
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
import android.widget.AdapterView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.d0_2;

import com.google.android.gms.internal.ads.h_2;
import com.google.android.gms.internal.ads.ja_2;
import com.syterel.layouts.Activities.Library.ActivityFolderContent;

import java.util.ArrayList;

import jalrevik.util.AppUtils;
import graphics.BitmapUtils;
import app.library.adapter.ArtistItemAdapter;
import model.Folder;
import app.list.SelectionFragment;
import logging.ErrorLogger;
import app.media.sort.MediaUtils;
import app.music.query.MusicRepository;
import app.playlist.PlaylistTaskListener;
import app.playlist3.TrackList;
import session.AppSession;
import settings.AppSettings;
import ui.theme.AppHelpers;
import app.window.ScrollPositionHelper;
import jalrevik.reel.tape.recorder.R;
import ui.theme.AppHelpers;
import util.result.TaskResult;

public class FolderListFragment extends SelectionFragment {

    /**
     * Inflated in onCreateView; initViews finds the list and waiting views inside it, and the load
     * task takes its context from it.
     */
    public View rootView4;
    public AbsListView listView4;
    public View waitingView;
    public FragmentActivity activity;
    /**
     * Written only in LoadFoldersTask.onPostExecute; it is null before the first load, which
     * getSelectedCount counts as 0.
     */
    public ArrayList<Folder> folders;

    @Override
    public void B0() {
        J = true;

        try {
            // -1 stands in the id slot here and in the restore in onPostExecute, so this key holds
            // a single saved position.
            ScrollPositionHelper.savePosition(listView4, getPrefKey(), -1);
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
        return FolderListFragment.class.getSimpleName();
    }

    @Override
    public void onUpdateDone(boolean progress) {
        try {
            // Reloads only when no adapter is installed yet or progress forces it.
            if ((listView4.getAdapter())==null || progress) {

                // A refresh with progress true passes this same cache, so the repository is
                // queried only while AppHelpers.retainedItems is null.
                ArrayList<Folder> mediaList = AppHelpers.retainedItems;
                activity.getContentResolver();
                Context context;
                AsyncTask task = new LoadFoldersTask(context = rootView4.getContext(), this);
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new ArrayList[]{mediaList});
            }
        }
        catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    @Override
    public void onSectionSelected(int position) {
        try {
            listView4.setSelection(position);
        }
        catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    @Override
    public int getDefaultColumns() {
        return 1;
    }

    @Override
    public String formatSelectedText(int count, boolean initialized) {
        return ja_2.a(requireContext(), count, R.string.folder, R.string.folders, R.string.folders_many, initialized);
    }

    @Override
    public int getSelectedCount() {
        // Outside selection mode this is the number of loaded folders, e.g. 40 folders gives 40.
        return selectionMode ? selectedCount : (folders !=null? folders.size() : 0);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long trackId) {
        super.onItemClick(adapterView, view, position, trackId);

        try {
            if (selectionMode)
                return;

            Folder folder;

            // The adapter type check guards the cast; the folder's path, not an id, is the extra
            // the content screen receives.
            if (adapterView !=null && adapterView.getAdapter() instanceof ArtistItemAdapter) {
                folder = (Folder) listView4.getAdapter().getItem(position);

                Intent intent = new Intent(activity, ActivityFolderContent.class);
                intent.putExtra("com.syterel.library.KEY_FOLDER_PATH", folder.path);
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
            Folder folder = (Folder) listView4.getAdapter().getItem(position);

            if (null != folder) {
                AddFolderToPlaylistTask task;

                Context context = activity.getApplicationContext();
                activity.getContentResolver();
                (task = new AddFolderToPlaylistTask(context)).notifyUpdated = fromPlaylistMenu;
                task.execute(folder);

                if (!fromPlaylistMenu) {
                    String message = String.format(getString(R.string.folder_added), folder.name);
                    ja_2.y(requireContext(), message, 4);
                }
            }

            // True is returned whenever nothing throws, including for a null entry that adds
            // nothing.
            return true;
        }
        catch (Exception ex) {
            ErrorLogger.log(ex);
        }

        return false;
    }

    @Override
    public boolean applySelectAll(boolean fromPlaylistMenu) {
        try {
            if ((folders !=null) && (folders.size() >0)) {
                // The entries filterSelected returns go to one task, which builds a single
                // combined track list for all of them.
                ArrayList<Folder> folderList = filterSelected(folders);
                AddFoldersToPlaylistTask task;

                Context context = activity.getApplicationContext();
                activity.getContentResolver();
                (task = new AddFoldersToPlaylistTask(context)).notifyUpdated = fromPlaylistMenu;
                task.execute(folderList);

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
            bindViews(rootView4);
            // Unlike the artist list, the visibility setting applies here with no scope check.
            listVisible = AppSettings.getListVisibility();
            setListVisible(listVisible);

            listView4 = rootView4.findViewById(R.id.list);
            listView4.setOnItemClickListener(this);
            // Both views start hidden; onPreExecute shows the waiting view and onPostExecute
            // replaces it with the list.
            listView4.setVisibility(View.INVISIBLE);

            waitingView = rootView4.findViewById(R.id.waiting);
            waitingView.setVisibility(View.INVISIBLE);
        }
        catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle paramBundle) {
        this.rootView4 = inflater.inflate(d0_2.j(), container, false);

        try {
            // There are no arguments to read, so the folder list always covers the whole library.
            activity = this.Z();
            initViews();
        }
        catch (Exception ex) {
            ErrorLogger.log(ex);
        }

        return this.rootView4;
    }

    @Override
    public void onDestroyView() {

        try {
            // Cleanup errors are only logged, so super.onDestroyView is still reached.
            AppHelpers.disposeTags(listView4);
            BitmapUtils.recycleBitmaps(listView4);
        }
        catch (Exception ex) {
            ErrorLogger.log(ex);
        }

        super.onDestroyView();
    }

    /**
     * Gets the fragment explicitly as owner for the views in onPreExecute, while onPostExecute
     * reaches the same fragment through the enclosing instance; onUpdateDone passes this, so both
     * point to one fragment.
     */
    public final class LoadFoldersTask extends AsyncTask<ArrayList<Folder>, Void, TaskResult<ArtistItemAdapter>> {

        public final FolderListFragment owner;
        public final Context context;

        private ArrayList<Folder> loadedItems;

        public LoadFoldersTask(Context context, FolderListFragment owner) {
            this.owner = owner;
            this.context = context;
        }

        @Override
        public TaskResult<ArtistItemAdapter> doInBackground(ArrayList<Folder>... params) {
            TaskResult<ArtistItemAdapter> result;

            try {
                ArrayList<Folder> retainedItems = params[0];
                MusicRepository musicRepository = h_2.m(MusicRepository.class);

                if (retainedItems == null && musicRepository != null) {
                    // A query runs only when no cache was given; with no repository the list stays
                    // null.
                    retainedItems = musicRepository.getFolders();
                }

                // The cache is written from the worker thread even when it came in unchanged, and
                // it may be null if no repository was found.
                AppHelpers.retainedItems = retainedItems;
                // Published to folders in onPostExecute, on the main thread that reads it.
                loadedItems = retainedItems;
                result = new TaskResult<ArtistItemAdapter>(new ArtistItemAdapter(context, loadedItems, getPrefKey()));
            } catch (Exception e) {
                result = new TaskResult<ArtistItemAdapter>(e);
            }
            return result;
        }

        @Override
        public void onPostExecute(TaskResult<ArtistItemAdapter> result) {
            try {
                if (result.exception!=null) {
                    listView4.setVisibility(View.INVISIBLE);
                    waitingView.setVisibility(View.INVISIBLE);
                    ErrorLogger.log(result.exception);
                }
                else {
                    ArtistItemAdapter adapter = result.result;
                    folders = loadedItems;

                    // Taps on the adapter's items go to the owning fragment's onItemClick.
                    adapter.itemClickListener = owner;
                    listView4.setAdapter(adapter);
                    listView4.setVisibility(View.VISIBLE);
                    waitingView.setVisibility(View.INVISIBLE);

                    ScrollPositionHelper.restorePosition(listView4, getPrefKey(), -1);

                    // loadAdapter gets the shared cache that doInBackground just wrote, not the
                    // folders field.
                    loadAdapter(context, AppHelpers.retainedItems);
                }
            }
            catch (Exception ex) {
                ErrorLogger.log(ex);
            }
        }

        @Override
        public void onPreExecute() {
            owner.listView4.setVisibility(View.INVISIBLE);
            owner.waitingView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onProgressUpdate(Void... values) { }
    }

    public final class AddFolderToPlaylistTask extends AsyncTask<Folder, Void, TaskResult<TrackList>> {

        public final Context context;
        /**
         * Public and not final, so callers set it after construction; it defaults to false.
         */
        public boolean notifyUpdated;

        public AddFolderToPlaylistTask(Context context) {
            this.context = context;
        }

        @Override
        public TaskResult<TrackList> doInBackground(Folder... folders) {
            TaskResult<TrackList> result;
            try {
                MusicRepository musicRepository = h_2.m(MusicRepository.class);
                TrackList tempTracks = null;
                Folder folder = folders[0];

                if (folder!=null && musicRepository!=null) {
                    // The folder's songs come from a song search keyed on its path.
                    tempTracks = musicRepository.searchSongs(folder.path).getTracks();
                    MediaUtils.sortTracksBySetting(context, tempTracks);
                    // Unlike the multi-folder task, the flag is passed to updateTracks and
                    // beginUpdate is not called.
                    AppSession.updateTracks(tempTracks, notifyUpdated);

                    if (notifyUpdated)
                        AppHelpers.sendServiceAction("PLAYLIST_UPDATED");
                }

                // The result holds the tracks, or null when the folder or repository was missing;
                // onPostExecute looks only at the exception.
                result = new TaskResult<>(tempTracks);
            } catch (Exception e) {
                result = new TaskResult<>(e);
            }
            return result;
        }

        @Override
        public void onPostExecute(TaskResult<TrackList> result) {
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

    /**
     * Searches every selected folder's path, merges the songs into one list, sorts it once and
     * stores it with AppSession. When notifyUpdated is true, the work is bracketed by beginUpdate
     * and a PLAYLIST_UPDATED action.
     */
    public final class AddFoldersToPlaylistTask extends AsyncTask<ArrayList<Folder>, Void, TaskResult<Boolean>> {

        public final Context context;
        public boolean notifyUpdated;

        public AddFoldersToPlaylistTask(Context context) {
            this.context = context;
            this.notifyUpdated = false;
        }

        @Override
        public TaskResult<Boolean> doInBackground(ArrayList<Folder>... folders) {
            TaskResult<Boolean> result;
            try {
                if (notifyUpdated)
                    AppSession.beginUpdate();

                ArrayList<Folder> folderList = folders[0];
                TrackList allTracks = new TrackList();
                MusicRepository musicRepository = h_2.m(MusicRepository.class);

                if (folderList!=null && musicRepository!=null) {

                    // The loop walks a copy, so changes made to the caller's list after the copy
                    // is taken do not reach it.
                    for (Folder folder : new ArrayList<>(folderList)) {
                        allTracks.addAll(musicRepository.searchSongs(folder.path).getTracks());
                    }

                    MediaUtils.sortTracksBySetting(context, allTracks);
                    // One sort over the merged list orders all folders' songs together.
                    AppSession.updateTracks(allTracks, false);
                }

                if (notifyUpdated)
                    AppHelpers.sendServiceAction("PLAYLIST_UPDATED");

                result = new TaskResult(true);
            } catch (Exception e) {
                // A failure returns false with the exception for onPostExecute to log.
                result = new TaskResult<>(false, e);
            }
            return result;
        }

        @Override
        public void onPostExecute(TaskResult<Boolean> result) {
            try {
                // Only a successful run propagates the PlaylistTaskListener flag as false; a
                // failure is just logged.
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
