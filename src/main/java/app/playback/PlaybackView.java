/*
 * Freezable view that reacts to headset events and exposes the current playback state and track.
 */
package app.playback;

import model.Track;

import app.playback2.PlaybackState2;

import app.media.model.HeadsetEvent;

import contracts.Freezable;

public interface PlaybackView extends Freezable {

    void onHeadsetEvent(HeadsetEvent trackEvent);

    void refreshTrack();

    PlaybackState2 getPlaybackState();

    Track getSongInfo();

    void invalidate();

}
