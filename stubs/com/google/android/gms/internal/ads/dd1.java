// Stands in for Dagger's Preconditions (ads SDK copy): c = checkNotNull.
package com.google.android.gms.internal.ads;

public final class dd1 {
    public static Object c(Object value) {
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return value;
    }
}
