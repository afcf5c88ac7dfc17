package app.api;

/**
 * The app's registry of settings objects.
 */
public final class Registry {
    private Registry() {
    }

    /** A settings object kept in the registry; equal settings compare equal. */
    public interface Config {
    }
}
