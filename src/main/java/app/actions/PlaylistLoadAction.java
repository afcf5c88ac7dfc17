/*
 * Shows a picker of the user's saved playlists with the last chosen one preselected, then loads
 * the picked playlist's tracks into the shared session. performAction only forwards to
 * showPlaylistPicker and logs any exception. The dialog's listener rereads the playlists, saves
 * the chosen id in AppSettings and in the "UserPlaylistId" preference, and calls loadPlaylist.
 * loadPlaylist swaps AppSession.tracks while holding AppSession.lock, then tells the session, the
 * playback notifier, the service and PlaylistTaskListener instances, with the lock released.
 */
package app.actions;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.fragment.app.c0_2;

import com.google.android.gms.internal.ads.h_2;
import com.google.android.gms.internal.ads.u_2;

import app.common.PermissionAction;
import ui.theme.AppHelpers;
import app.playlist.PlaylistTaskListener;
import app.dialog.ListDialog;
import app.dialog.PlaylistSelectionDialog;
import app.storage.DatabaseHelper;
import app.playlist3.TrackList;

import java.util.ArrayList;

import services.AdConfig;
import session.AppSession;

import model.Playlist;

import settings.AppSettings;

import jalrevik.reel.tape.recorder.R;
import jalrevik.util.AppUtils;
import logging.ErrorLogger;

/**
 * Lets the user pick one of their saved playlists and loads it into the player.
 */
public final class PlaylistLoadAction extends PermissionAction {

    public PlaylistLoadAction(u_2 listener) {
        super(listener);
    }

    @Override
    public final void performAction(Context context, c0_2 fragmentManager) {
        try {
            showPlaylistPicker(context, fragmentManager);
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    public final void showPlaylistPicker(final Context context, c0_2 fragmentManager) {
        DatabaseHelper db = new DatabaseHelper(context);
        // This list goes to the dialog as its "source", and the index the dialog reports back
        // refers to this order.
        final ArrayList<Playlist> playlists = db.getUserPlaylists();
        // the stored id is read from the preferences only once
        if (!AppSettings.userPlaylistIdLoaded) {
            AppSettings.userPlaylistId = AppSettings.prefs.getInt("UserPlaylistId", -1);
            AppSettings.userPlaylistIdLoaded = true;
        }
        // This is -1 until a playlist has been stored, and that value goes to the dialog as the
        // current selection.
        int selectedId = AppSettings.userPlaylistId;

        PlaylistSelectionDialog fragment = new PlaylistSelectionDialog();
        // The dialog theme is set only when an AdConfig instance is found; otherwise the fragment
        // keeps its default style.
        AdConfig theme = h_2.m(AdConfig.class);
        if (theme != null) {
            fragment.Z0(theme.getDialogTheme());
        }

        Bundle bundle = new Bundle();
        bundle.putInt("title", R.string.msgbox_header_load);
        bundle.putInt("value", selectedId);
        bundle.putParcelableArrayList("source", playlists);
        bundle.putInt("header_icon", R.attr.attrIconPlaylist);
        fragment.T0(bundle);

        fragment.itemSelectListener = new ListDialog.ItemSelectListener() {
            @Override
            public void onItemSelected(int result) {
                try {
                    DatabaseHelper helper = new DatabaseHelper(context);
                    // The list is read again here instead of being captured from the outer method.
                    // If the list shrank after the dialog opened, an index past its end is dropped
                    // by the bounds check below.
                    ArrayList<Playlist> list = helper.getUserPlaylists();
                    if (result < 0 || result >= list.size()) return;

                    Playlist selected = list.get(result);
                    // The id is stored in AppSettings and written with apply(), which saves it in
                    // the background. The next picker then preselects it, even after a restart.
                    int playlistId = AppSettings.userPlaylistId = selected.id;
                    AppSettings.userPlaylistIdLoaded = true;
                    SharedPreferences.Editor editor = AppSettings.prefs.edit();
                    editor.putInt("UserPlaylistId", playlistId);
                    editor.apply();
                    loadPlaylist(context, selected.id);
                } catch (Exception ex) {
                    ErrorLogger.log(ex);
                }
            }
        };

        fragment.b1(fragmentManager, PlaylistSelectionDialog.class.getSimpleName());
    }

    private void loadPlaylist(Context context, int playlistId) {
        try {
            DatabaseHelper db = new DatabaseHelper(context);
            TrackList tracks = db.getUserPlaylistTracks(playlistId);

            // The new list, the reload and the playback reset all happen under the session lock.
            // Other code that also synchronizes on AppSession.lock therefore sees either the old
            // state or the whole new one.
            synchronized (AppSession.lock) {
                AppSession.tracks = tracks;
                AppSession.reloadTracks();
                AppSession.resetPlayback();
            }

            // These change notifications run only after the lock is released and the new tracks
            // are in place.
            AppSession.notifyChanged();
            AppSession.playbackNotifier.setChanged(true);
            AppHelpers.sendServiceAction("PLAYLIST_UPDATED");
            AppUtils.propagateFlag(PlaylistTaskListener.class, false);
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }
}
