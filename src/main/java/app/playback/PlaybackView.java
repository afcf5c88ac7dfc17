package app.playback;

import app.songs.Track;

import app.playback2.PlaybackState2;

import app.media.model.HeadsetEvent;

import app.ui.TouchFreezable;

/**
 * View that shows the current track and playback state. It can freeze touch input.
 */
public interface PlaybackView extends TouchFreezable {

    void setTrack(HeadsetEvent trackEvent);

    void refreshTrack();

    PlaybackState2 getPlaybackState();

    Track getSongInfo();

    void invalidate();

}
