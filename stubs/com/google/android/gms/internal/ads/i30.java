// Stands in for the ads SDK's debug-logging state: lock b guards flag c.
package com.google.android.gms.internal.ads;

public final class i30 {
    public static final Object b = new Object();
    public static boolean c;
}
