/*
 * Wraps an IBinder as an oe, tagged with a fixed service interface name.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;

public final class ll1 extends oe {
    public ll1(IBinder binder) {
        super(binder, "com.google.android.gms.gass.internal.IGassService");
    }
}
