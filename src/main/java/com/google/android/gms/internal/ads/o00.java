/*
 * Forwards i00 callbacks to a gv0 when one was supplied: h passes the stored request handle to
 * g.f, t passes response.e() to g.d, and error codes sent to A are dropped.
 */
package com.google.android.gms.internal.ads;

public final class o00 extends i00 {
    public final gv0 g;
    public final t3.b_2 h;

    public o00(gv0 delegate, t3.b_2 requestHandle) {
        this.g = delegate;
        this.h = requestHandle;
    }

    @Override
    public final void A(int error) {}

    @Override
    public final void h() {
        if (g != null) {
            g.f(h);
        }
    }

    @Override
    public final void t(j3.n2_2 response) {
        if (g != null) {
            g.d(response.e());
        }
    }
}
