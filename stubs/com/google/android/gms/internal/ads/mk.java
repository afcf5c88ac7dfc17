// Stands in for two ads SDK roles under one shrunk name: the key a Tink key parser returns, and o(future, name), which logs a failed future.
package com.google.android.gms.internal.ads;

public class mk {
    public mk() {
    }

    /** Logs when the future fails; the stand-in futures never do. */
    public static void o(it1 future, String name) {
    }
}
