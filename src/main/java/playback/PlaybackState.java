package playback;

/** The states a MediaLibrary reports: Prepared when its content is there (again), Done when LoadAllContentTask has loaded the library lists. */
public enum PlaybackState {
    Prepared,
    Done,
    /** A scan is under way (the library lists show their progress line). */
    Running,
    /** The library lists could not be loaded (LoadAllContentTask found no repository). */
    Cancelled
}
