/*
 * Loads the saved playlist through DatabaseHelper.getPlaylist on AsyncTask's background thread and
 * delivers it to the listener on the main thread. A failed read is logged and gives an empty
 * TrackList instead of null.
 */
package tasks;

import android.content.Context;
import android.os.AsyncTask;

import app.playlist3.TrackList;
import app.storage.DatabaseHelper;
import library.PlaylistLoadListener;
import logging.ErrorLogger;

/**
 * Reads the saved session playlist back from the database's table "playlist" (written by
 * session.AppSession.saveTracks), in its saved order.
 */
public final class PlaylistLoaderTask extends AsyncTask<Void, Void, TrackList> {
    public final Context context;
    public final PlaylistLoadListener listener;

    public PlaylistLoaderTask(Context context, PlaylistLoadListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public TrackList doInBackground(Void... params) {
        // Starts as an empty list, so a thrown read still returns a usable, empty result.
        TrackList tracks = new TrackList();
        try {
            tracks = new DatabaseHelper(context).getPlaylist();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return tracks;
    }

    @Override
    public void onPostExecute(TrackList tracks) {
        // With no listener the loaded list is dropped.
        if (listener != null) {
            listener.onPlaylistLoaded(tracks);
        }
    }
}
