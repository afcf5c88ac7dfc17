// Stands in for a flag of the ads SDK (here: ad debug logging), read with a.d(); off, nothing networked.
package com.google.android.gms.internal.ads;

public final class nl {
    public static final nl a = new nl();

    /** The flag's value. */
    public Object d() {
        return Boolean.FALSE;
    }
}
