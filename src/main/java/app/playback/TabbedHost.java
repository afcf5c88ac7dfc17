package app.playback;

/**
 * A library screen that shows its pages under tabs (the all-content screen).
 */
public interface TabbedHost {
}
