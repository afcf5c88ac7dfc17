/*
 * Sets up app-wide audio controllers, logging and the music library scan when the process starts,
 * and fills AppSession with the resulting track list. onCreate publishes the static instance,
 * builds the equalizer and bass-boost controllers and calls startScan. startScan runs a
 * PlaylistLoaderTask only when no permission is missing, and registers this object as a state
 * listener on a MediaLibrary. When the scan finishes, onPlaylistLoaded installs the tracks, or
 * falls back to restorePlaylist when the scan returned nothing. dispose undoes that registration,
 * releases both controllers and clears the instance, and onTerminate calls it.
 */
package com.syterel.jalrevik;

import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;
import android.provider.MediaStore;

import app.log.LogcatTree;
import app.media.sort.MediaUtils;
import app.music.query.MusicRepository;
import app.notification2.NotificationChannels;
import app.playlist3.TrackList;
import app.player.ServiceCommander;
import app.thumbnail.LoadAllContentTask;
import ui.theme.AppHelpers;
import com.google.android.gms.internal.ads.h_2;

import audio.BassBoostController;
import audio.EqualizerController;

import library.PlaylistLoadListener;

import logging.ErrorLogger;

import model.Track;

import permissions.PermissionHelper;

import playback.MediaLibrary;
import playback.MediaStoreLibrary;
import playback.PlaybackState;
import playback.PlaybackStateListener;

import player.api.Disposable;

import settings.ImpressionPrefs;

import jalrevik.util.AppUtils;

import app.reel.ReelService;

import session.AppSession;

import tasks.PlaylistLoaderTask;

public class App extends Application implements PlaybackStateListener, PlaylistLoadListener, Disposable {

    /**
     * Created in onCreate and released in dispose; dispose checks for null because setup in
     * onCreate can fail before this is assigned.
     */
    public EqualizerController playerCore;
    public PlaylistLoaderTask scanTask;
    public BassBoostController backgroundSync;
    public static App instance;

    /**
     * Fallback when the scan yields no tracks: it sorts every song by the user's sort setting,
     * replaces AppSession's tracks and stores the first track's id and album id as the last ones.
     * It does nothing if the repository or its result is null.
     */
    public static void restorePlaylist() {
        MusicRepository musicProvider = h_2.m(MusicRepository.class);
        if (musicProvider != null) {
            TrackList restored = musicProvider.getAllSongs();
            if (restored != null) {
                MediaUtils.sortTracksBySetting(getAppContext(), restored);
                AppSession.updateTracks(restored, true);
                // Guards get(0) when the repository returned an empty list, in which case the
                // stored last ids stay as they were.
                if (AppSession.tracks.size() > 0) {
                    final Track track = AppSession.tracks.get(0);
                    ImpressionPrefs.setLastTrackId(track.id);
                    ImpressionPrefs.setLastAlbumId(track.albumId);
                }
            }
        }
    }

    /**
     * Needs onCreate to have set instance and dispose not to have cleared it, otherwise this
     * throws a NullPointerException.
     */
    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    @Override
    public final void onPlaybackState(PlaybackState activeState) {
        try {
            // Running on THREAD_POOL_EXECUTOR lets the content loader run in parallel instead of
            // waiting behind other AsyncTasks on the default serial executor.
            if (activeState == PlaybackState.Prepared) {
                new LoadAllContentTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else if (activeState == PlaybackState.Done)
                NotificationChannels.createNotificationChannel(this);
        } catch (Exception e) {
            ErrorLogger.error(e);
        }
    }

    @Override
    public final void onPlaylistLoaded(TrackList newItems) {
        try {
            // Cleared first so that a later cancelScan does not try to cancel a task that has
            // already finished.
            scanTask = null;
            if (newItems != null && newItems.size() != 0) {
                // The assignment, restoreOrder and reloadTracks run under AppSession.lock so other
                // code holding the lock never sees the new list half processed; listeners are
                // notified only after the lock is released.
                synchronized (AppSession.lock) {
                    AppSession.tracks = newItems;
                    AppSession.restoreOrder();
                    AppSession.reloadTracks();
                }
                AppSession.notifyChanged();
                ServiceCommander provider = h_2.m(ServiceCommander.class);
                // The first track is selected only when both the service commander and a playback
                // controller exist.
                if (provider != null && AppUtils.getPlaybackController() != null) {
                    provider.selectTrack(AppSession.tracks.get(0));
                }
            } else restorePlaylist();
            // Sent in both branches, so the service hears about the load even when the fallback
            // list was used.
            AppHelpers.sendServiceAction("PLAYLIST_LOADED");
            AppUtils.propagateFlag(ReelService.class, false);
        } catch (Exception e) {
            ErrorLogger.error(e);
        }
    }

    public final void cancelScan() {
        try {
            if (scanTask != null && !scanTask.isCancelled())
                scanTask.cancel(true);
            scanTask = null;
        } catch (Exception e) {
            ErrorLogger.error(e);
        }
    }

    @Override
    public final void dispose() {
        try {
            MediaLibrary activeState = h_2.m(MediaLibrary.class);
            if (activeState != null)
                activeState.getStateListeners().remove(this);
            if (playerCore != null) playerCore.release();
            if (backgroundSync != null) backgroundSync.release();
            AppUtils.releaseCaches(); instance = null;
        } catch (Exception e) {
            ErrorLogger.error(e);
        }
    }

    public final void startScan() {
        try {
            // An empty array from getMissingPermissions means every permission is granted;
            // otherwise no scan starts and no listener is added.
            if (PermissionHelper.getMissingPermissions(this).length == 0) {
                scanTask = new PlaylistLoaderTask(getAppContext(), this);
                scanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                MediaLibrary playbackState = h_2.m(MediaLibrary.class);
                // When no MediaLibrary exists yet, one backed by the external audio MediaStore URI
                // is created, so the listener below always has a library to join.
                if (playbackState == null) {
                    h_2.c(playbackState = new MediaStoreLibrary(getContentResolver(),
                            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI));
                }
                playbackState.getStateListeners().add(this);
            }
        } catch (Exception e) {
            ErrorLogger.error(e);
        }
    }

    @Override
    public final void onCreate() {
        try {
            System.currentTimeMillis();
            // instance is set right after super.onCreate because AppUtils.initialize and startScan
            // below both go through getAppContext.
            super.onCreate(); instance = this;
            // A failure here logs and skips the remaining setup steps, while instance stays set.
            try {
                ErrorLogger.addTree(new LogcatTree());
                playerCore = new EqualizerController();
                backgroundSync = new BassBoostController();
                AppUtils.initialize(getAppContext());
                startScan(); NotificationChannels
                        .createNotificationChannel(this);
            } catch (Exception e) {
                ErrorLogger.error(e);
            }
        } catch (Exception e) {
            ErrorLogger.error(e);
        }
    }

    @Override
    public final void onTerminate() {
        // Releases resources before the framework's own termination.
        dispose(); super.onTerminate();
    }

}
