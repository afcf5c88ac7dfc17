package display;

/**
 * Zoom of the recorder scene, stored by its ordinal (DisplaySettings "ZoomLevel"): Normal is 1,
 * the next two scale by 1.25 and 1.5.
 */
public enum ZoomLevel {
    Normal,
    Large,
    ExtraLarge
}
