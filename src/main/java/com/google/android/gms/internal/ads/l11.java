/*
 * Implements bt1.d by ignoring its argument and wrapping the result of ue0.a over a.a, the view b
 * and c in ot1.M.
 */
package com.google.android.gms.internal.ads;

import android.view.View;

public final class l11 implements bt1 {
    public final n11 a;
    public final View b;
    public final qe1 c;

    public l11(n11 viewModel, View view, qe1 signalSource) {
        this.a = viewModel;
        this.b = view;
        this.c = signalSource;
    }

    @Override
    public final d6.a_2 d(Object ignored) {
        return ot1.M(ue0.a(a.a, b, c));
    }
}
