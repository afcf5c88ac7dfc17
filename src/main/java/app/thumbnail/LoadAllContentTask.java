package app.thumbnail;

import android.os.AsyncTask;

import java.util.ArrayList;

import com.google.android.gms.internal.ads.h_2;

import app.thumbnail2.ThumbnailLoader;
import app.media.model.ContentScope;
import ui.theme.AppHelpers;
import loading.ContentLoadListener;
import loading.LoadResult;
import logging.ErrorLogger;
import media.Folder;
import app.music.query.MusicRepository;
import util.result.TaskResult;

/**
 * Reloads all library lists into AppHelpers and tells the load listener when it is done.
 */
public final class LoadAllContentTask extends AsyncTask<Void, Void, TaskResult<Boolean>> {

    @Override
    public final TaskResult<Boolean> doInBackground(Void[] params) {
        final String LAA = "AAA LoadAllContentTask";
        ErrorLogger.debug(LAA);

        try {

            // When h_2.m gives null, nothing is cleared or loaded and the result is false.
            MusicRepository musicRepository = (MusicRepository) h_2.m(MusicRepository.class);
            if (musicRepository != null)
            {
                // Thumbnail caches are emptied first, so images from the previous content are not
                // reused.
                ThumbnailLoader.memoryCache.entries.clear();
                ThumbnailLoader.smallCache.entries.clear();
                // For the sized caches, keys are cleared along with entries; memoryCache only
                // clears entries.
                ThumbnailLoader.smallCache.keys.clear();
                ThumbnailLoader.mediumCache.entries.clear();
                ThumbnailLoader.mediumCache.keys.clear();
                ThumbnailLoader.largeCache.entries.clear();
                ThumbnailLoader.largeCache.keys.clear();

                AppHelpers.cacheStore = musicRepository.getArtists(ContentScope.FullContent, -1).toArtists();

                AppHelpers.pendingItems = musicRepository.getSongsInScope(ContentScope.FullContent, -1).toSongs();

                // Must come before the album query, which takes historyItems as input.
                AppHelpers.historyItems = musicRepository.getArtistsInScope(ContentScope.FullContent, -1).toScopedArtists();
                AppHelpers.skippedItems = musicRepository.getAlbums(ContentScope.FullContent, -1, AppHelpers.historyItems);

                AppHelpers.queuedItems = musicRepository.getGenres(ContentScope.FullContent, -1).toGenres();

                final ArrayList<Folder> folders = musicRepository.getFolders();
                // A null folder list keeps the previous retainedItems.
                if (folders != null) AppHelpers.retainedItems = folders;

                return new TaskResult<>(true);
            }
            return new TaskResult<>(false);

        } catch (Exception e) {
            // Carries the exception, so onPostExecute logs it and does not notify the listener.
            return new TaskResult<>(false, e);
        }
    }

    @Override
    public final void onPostExecute(TaskResult<Boolean> result) {
        try {
            if (result.exception == null) {
                final ContentLoadListener listener = (ContentLoadListener) h_2.m(ContentLoadListener.class);
                if (listener != null)
                {
                    // Done only when the repository was found and every list loaded; otherwise
                    // Cancelled.
                    final LoadResult reason = (result.result) ? LoadResult.Done : LoadResult.Cancelled;
                    listener.onLoadFinished(reason);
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
