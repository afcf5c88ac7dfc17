package settings;

/**
 * Base of the registered ActivityHost; it holds nothing to release.
 */
public abstract class BaseActivityHelper implements ActivityHost {
    @Override
    public void dispose() {
    }
}
