/*
 * On dialog confirmation, removes the given track from AppSession and reloads the fragment's
 * tracks unsorted. Errors are logged instead of propagated.
 */
package app.playlist;

import app.dialog.ButtonDialog;

import logging.ErrorLogger;

import model.Track;

import session.AppSession;

public final class ConfirmCallback implements ButtonDialog.ConfirmListener {
    public final TrackListFragment fragment;

    public final Track track;

    public ConfirmCallback(TrackListFragment fragment, Track track) {
        this.fragment = fragment;
        this.track = track;
    }

    @Override
    public final void onConfirm() {
        try {
            AppSession.removeTrack(track);
            fragment.loadTracks(false);
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }
}
