/*
 * Enabled state with boolean-returning setters, per-flag switches and reset.
 */
package app.playback;

public interface Toggleable {

    boolean isEnabled();

    boolean setEnabled(boolean newEnabled);

    boolean setFlag(int flag, boolean enabled);

    void reset();

}
