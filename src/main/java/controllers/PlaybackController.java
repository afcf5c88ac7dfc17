package controllers;

/**
 * The activity that hosts the player screen. AppUtils.getPlaybackController returns the live one (the
 * first live activity of this type), or null when none is running.
 */
public interface PlaybackController {
}
