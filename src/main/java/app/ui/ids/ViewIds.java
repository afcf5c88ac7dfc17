package app.ui.ids;

/**
 * Holders of a view id that a screen places content into.
 */
public final class ViewIds {

    private ViewIds() {
    }

    /** Gives the id of the container it configures (its containerId field). */
    public interface ViewIdProvider {
    }
}
