package androidx.lifecycle;

/**
 * Provides a {@link ViewModelStore}.
 */
public interface StoreProvider {
    /**
     * Returns the store this provider holds for its view models.
     */
    ViewModelStore getViewModelStore();
}
