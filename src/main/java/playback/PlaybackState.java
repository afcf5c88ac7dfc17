package playback;

/** The states a MediaLibrary reports: Prepared when its content is there (again), Done when it closes. */
public enum PlaybackState {
    Prepared,
    Done,
    /** A scan is under way (the library lists show their progress line). */
    Running
}
