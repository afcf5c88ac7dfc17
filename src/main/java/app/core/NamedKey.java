/*
 * Holds one string key, passed to error and result callbacks.
 */
package app.core;

import androidx.annotation.RecentlyNonNull;

public final class NamedKey {
    public final String key;

    public NamedKey(@RecentlyNonNull String key) {
        this.key = key;
    }
}
