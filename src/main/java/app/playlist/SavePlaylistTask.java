/*
 * Sorts the session track list in the background and saves it, telling a PlaylistTaskListener
 * before and after. The context and listener are held weakly, so if either has been collected the
 * task skips the sort or the callbacks. An error in the background step travels back in the
 * TaskResult and is logged in onPostExecute on the UI thread.
 */
package app.playlist;

import android.content.Context;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;

import common.Preconditions;
import session.AppSession;
import logging.ErrorLogger;
import util.result.TaskResult;
import app.media.sort.MediaUtils;
import app.media.model.SongSortOrder;

public final class SavePlaylistTask extends AsyncTask<SongSortOrder, Integer, TaskResult<Boolean>>
{
    //region Fields
    public final WeakReference<Context> contextRef;
    public final WeakReference<PlaylistTaskListener> listenerRef;
    //endregion

    //region Constructors
    public SavePlaylistTask(Context context, PlaylistTaskListener listener)
    {
        contextRef = new WeakReference<>(context);
        listenerRef = new WeakReference<>(listener);
    }
    //endregion

    //region Overrides
    @Override
    public final void onPreExecute()
    {
        try
        {
            PlaylistTaskListener listener = (PlaylistTaskListener) Preconditions.unwrap(listenerRef);
            if(listener!=null)
                listener.onTaskStarted();
        }
        catch(Exception ex)
        {
            ErrorLogger.logError(ex);
        }
    }

    @Override
    public final TaskResult<Boolean> doInBackground(SongSortOrder... sortParams)
    {
        try
        {
            Context context = (Context) Preconditions.unwrap(contextRef);
            if(context!=null)
            {
                // Only the first sort order is used. Executing with none throws here, and that
                // exception comes back in the result.
                SongSortOrder sortTrackBy = sortParams[0];

                // Sorting, reloading and saving run as one step under AppSession.lock, so other
                // code holding the same lock never sees a half-done list.
                synchronized(AppSession.lock)
                {
                    MediaUtils.sortTracks(context, sortTrackBy, AppSession.tracks);

                    AppSession.reloadTracks();
                    AppSession.saveTracks();
                }

                AppSession.playbackNotifier.setChanged(true);
            }

            // A collected context still returns success, with nothing sorted.
            return new TaskResult<>(true);
        }
        catch (Exception ex)
        {
            return new TaskResult<>(ex);
        }
    }

    @Override
    public final void onPostExecute(TaskResult<Boolean> result)
    {
        try
        {
            PlaylistTaskListener listener = (PlaylistTaskListener) Preconditions.unwrap(listenerRef);
            if(listener!=null)
            {
                listener.onTaskFinished();
            }

            Exception ex = result.exception;
            if (ex!=null)
                ErrorLogger.logError(ex);
        }
        catch (Exception ex)
        {
            ErrorLogger.logError(ex);
        }
    }
    //endregion
}
