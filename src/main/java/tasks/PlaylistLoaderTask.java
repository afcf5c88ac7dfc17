package tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.internal.ads.h_2;

import app.music.query.MusicRepository;
import app.playlist3.TrackList;
import library.PlaylistLoadListener;
import logging.ErrorLogger;
import model.Track;
import session.AppSession;

/**
 * Reads the saved session playlist (session.AppSession keys) back from the music library. Each
 * found track gets its saved index as position; tracks no longer in the library are left out.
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
        TrackList tracks = new TrackList();
        try {
            MusicRepository repository = (MusicRepository) h_2.m(MusicRepository.class);
            if (repository != null) {
                String[] keys = AppSession.loadKeys();
                for (int i = 0; i < keys.length && !isCancelled(); i++) {
                    String key = keys[i];
                    Track track = null;
                    if (key.startsWith("m")) {
                        track = repository.findSongById(Long.parseLong(key.substring(1)));
                    } else if (key.startsWith("f")) {
                        track = repository.findSongByPath(key.substring(1));
                    }
                    if (track != null) {
                        track.position = i;
                        tracks.add(track);
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return tracks;
    }

    @Override
    public void onPostExecute(TrackList tracks) {
        if (listener != null) {
            listener.onPlaylistLoaded(tracks);
        }
    }
}
