package session;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import app.common.PermissionAction;
import app.playlist3.TrackList;
import app.storage.DatabaseHelper;
import com.syterel.jalrevik.App;
import logging.ErrorLogger;
import model.Track;
import settings.ImpressionPrefs;

/**
 * The play session: the playlist the player works through (tracks, null until the start has loaded
 * it), guarded by lock. The list is kept in the database's table "playlist"
 * (DatabaseHelper.replacePlaylist), saved on every pause of the main screen and read back by
 * tasks.PlaylistLoaderTask at start. The session holds its own copies of the tracks it is given.
 */
public final class AppSession {
    public static TrackList tracks;
    public static final Object lock = new Object();
    public static final SelectionStateListeners listeners = new SelectionStateListeners();
    /** Set by jalrevik.util.AppUtils.initialize, released by its releaseCaches. */
    public static sort.SortController sortController;
    public static sort.SortHelper sortHelper;
    public static ArrayList items;
    /** The play queue over tracks with its shuffle order (ui.theme.AppHelpers walks it for next/previous). */
    public static final playback.PlaybackQueue queue = new playback.PlaybackQueue();

    /**
     * Replaces the playlist (replace) or appends to it, then numbers, saves and notifies.
     */
    public static void updateTracks(TrackList newTracks, boolean replace) {
        synchronized (lock) {
            if (replace || tracks == null) tracks = new TrackList();
            if (newTracks != null) tracks.addAll(newTracks.copy());
            reloadTracks();
        }
        saveTracks();
        notifyChanged();
    }

    public static void addTrack(Track track, boolean replace) {
        TrackList list = new TrackList();
        list.add(track);
        updateTracks(list, replace);
    }

    public static void removeTrack(Track track) {
        synchronized (lock) {
            // The playlist page holds copies: the session entry is found by position, as in setItemSelected.
            int at = track.position;
            if (at >= 0 && at < tracks.size() && tracks.get(at).isSameTrack(track)) tracks.remove(at);
            else tracks.remove(track);
            reloadTracks();
        }
        saveTracks();
        notifyChanged();
    }

    public static void clearTracks() {
        updateTracks(null, true);
    }

    /**
     * Starts a playlist that the following updateTracks(..., false) calls fill.
     */
    public static void beginUpdate() {
        synchronized (lock) {
            tracks = new TrackList();
        }
    }

    /**
     * Numbers the tracks 0..n-1 in list order (Track.position).
     */
    public static void reloadTracks() {
        synchronized (lock) {
            for (int i = 0; i < tracks.size(); i++) tracks.get(i).position = i;
        }
    }

    /**
     * Puts loaded tracks back into their saved order (the loader sets each one's saved index as
     * its position).
     */
    public static void restoreOrder() {
        synchronized (lock) {
            Collections.sort(tracks, new Comparator<Track>() {
                @Override
                public int compare(Track a, Track b) {
                    return Integer.compare(a.position, b.position);
                }
            });
        }
    }

    /**
     * A new playlist plays from its first track, at its start.
     */
    public static void resetPlayback() {
        ImpressionPrefs.setLastTrackOrderId(-1);
        ImpressionPrefs.setTrackPosition(0);
    }

    public static void saveTracks() {
        try {
            synchronized (lock) {
                if (tracks != null) new DatabaseHelper(App.getAppContext()).replacePlaylist(tracks);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Tells the listeners on the main thread that the playlist (and so the selection) changed.
     */
    public static void notifyChanged() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    ArrayList<SelectionStateListener> list = (ArrayList<SelectionStateListener>) listeners.listeners;
                    if (list != null) {
                        for (SelectionStateListener listener : new ArrayList<>(list)) listener.onSelectionStateChanged();
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        });
    }

    public interface SelectionStateListener {
        void onSelectionStateChanged();
    }

    public static final class SelectionStateListeners extends PermissionAction {
    }

    /** Marks that the track list changed since the player last took it (set by the playlist page). */
    public static final ChangeFlag playbackNotifier = new ChangeFlag();

    public static final class ChangeFlag {
        public volatile boolean changed;

        public void setChanged(boolean value) {
            changed = value;
        }
    }
}
