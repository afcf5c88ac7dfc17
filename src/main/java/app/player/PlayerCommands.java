/*
 * Disposable contract for sending named player actions and selecting a track.
 */
package app.player;

import player.api.Disposable;

import model.Track;

public interface PlayerCommands extends Disposable {
    void sendAction(String action);

    void selectTrack(Track track);
}
