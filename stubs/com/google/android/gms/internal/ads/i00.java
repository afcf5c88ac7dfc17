// Stands in for an ads SDK request callback stub: A on failure, h on success, t with the response.
package com.google.android.gms.internal.ads;

public abstract class i00 {
    public abstract void A(int error);

    public abstract void h();

    public abstract void t(j3.n2_2 response);
}
