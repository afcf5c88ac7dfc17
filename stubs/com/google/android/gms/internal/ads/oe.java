// Stands in for the ads SDK's binder proxy base (IInterface over a remote binder with its descriptor).
package com.google.android.gms.internal.ads;

public class oe implements android.os.IInterface {
    public final android.os.IBinder a;
    public final String b;

    public oe(android.os.IBinder binder, String descriptor) {
        this.a = binder;
        this.b = descriptor;
    }

    @Override
    public android.os.IBinder asBinder() {
        return a;
    }
}
