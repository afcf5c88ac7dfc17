package androidx.lifecycle;

import viewmodel.CreationExtras;

/**
 * Implemented by classes which provide access to {@link CreationExtras}.
 */
public interface CreationExtrasOwner {

    /**
     * Returns the extras this owner makes available to its callers.
     */
    CreationExtras getCreationExtras();

}
