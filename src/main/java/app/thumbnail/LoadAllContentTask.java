/*
 * Reloads the whole music library in the background and reports the outcome to MediaLibrary. When
 * a MusicRepository is found, all thumbnail caches are emptied first, and then each AppHelpers
 * list is replaced from a full-scope repository query. onPostExecute maps success to
 * PlaybackState.Done and a missing repository to Cancelled. An exception is only logged, and no
 * status is set.
 */
package app.thumbnail;

import android.os.AsyncTask;

import java.util.ArrayList;

import com.google.android.gms.internal.ads.h_2;

import app.thumbnail2.ThumbnailLoader;
import app.media.model.ContentScope;
import ui.theme.AppHelpers;
import playback.MediaLibrary;
import playback.PlaybackState;
import logging.ErrorLogger;
import model.Folder;
import app.music.query.MusicRepository;
import util.result.TaskResult;

public final class LoadAllContentTask extends AsyncTask<Void, Void, TaskResult<Boolean>> {

    @Override
    public final TaskResult<Boolean> doInBackground(Void[] params) {
        final String LAA = "AAA LoadAllContentTask";
        ErrorLogger.debug(LAA);

        try {

            // With no repository the caches are left as they are and the result is false.
            MusicRepository musicRepository = h_2.m(MusicRepository.class);
            if (musicRepository != null)
            {
                // The caches are cleared before the lists are reloaded, so stale images for the
                // old content are not kept.
                ThumbnailLoader.artPathStore.paths.clear();
                ThumbnailLoader.smallBitmapCache.entries.clear();
                // For the sized caches, keys are cleared along with entries; the path store
                // only clears its paths.
                ThumbnailLoader.smallBitmapCache.keys.clear();
                ThumbnailLoader.mediumBitmapCache.entries.clear();
                ThumbnailLoader.mediumBitmapCache.keys.clear();
                ThumbnailLoader.largeBitmapCache.entries.clear();
                ThumbnailLoader.largeBitmapCache.keys.clear();

                AppHelpers.cacheStore = musicRepository.getArtists(ContentScope.FullContent, -1).getTracks();

                AppHelpers.pendingItems = musicRepository.getSongsInScope(ContentScope.FullContent, -1).getPlaylists();

                AppHelpers.historyItems = musicRepository.getArtistsInScope(ContentScope.FullContent, -1).getStreams();
                // This must follow the previous line, because it takes the freshly loaded
                // historyItems as input.
                AppHelpers.skippedItems = musicRepository.getAlbums(ContentScope.FullContent, -1, AppHelpers.historyItems);

                AppHelpers.queuedItems = musicRepository.getGenres(ContentScope.FullContent, -1).getPodcasts();

                final ArrayList<Folder> folders = musicRepository.getFolders();
                // A null folder list keeps the previous retainedItems instead of overwriting them.
                if (folders != null) AppHelpers.retainedItems = folders;

                return new TaskResult<>(true);
            }
            return new TaskResult<>(false);

        } catch (Exception e) {
            // An exception makes the result carry both false and the exception, so onPostExecute
            // takes the logging branch.
            return new TaskResult<>(false, e);
        }
    }

    @Override
    public final void onPostExecute(TaskResult<Boolean> result) {
        try {
            if (result.exception == null) {
                final MediaLibrary listener = h_2.m(MediaLibrary.class);
                if (listener != null)
                {
                    // Example: a missing repository gives (false, no exception), which sets
                    // Cancelled; a full load gives true, which sets Done.
                    final PlaybackState reason = (result.result) ? PlaybackState.Done : PlaybackState.Cancelled;
                    listener.setStatus(reason);
                }
            } else
            {
                ErrorLogger.log(result.exception);
            }
        } catch(Exception e){
            ErrorLogger.log(e);
        }
    }
}
