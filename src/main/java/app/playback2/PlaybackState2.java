/*
 * Eight playback states; their ordinals follow this declaration order.
 */
package app.playback2;

public enum PlaybackState2 {

    NotAssigned,
    Retrieving,
    Stopped,
    Preparing,
    Playing,
    Paused,
    Waiting,
    Rewinding,
}
