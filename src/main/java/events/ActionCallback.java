package events;

/**
 * A callback object that the shared helper (ui.theme.AppHelpers) also serves as.
 */
public interface ActionCallback {
}
