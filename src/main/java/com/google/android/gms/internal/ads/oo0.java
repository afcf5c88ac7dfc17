/*
 * Supplies the fo0 held in the holder's h field, passing it through dd1.c first; e and a return
 * the same value.
 */
package com.google.android.gms.internal.ads;

public final class oo0 implements lb2 {
    public final mb1 a;

    public oo0(mb1 holder) {
        this.a = holder;
    }

    @Override
    public final Object e() {
        fo0 value = (fo0) a.h;
        dd1.c(value);
        return value;
    }

    public final fo0 a() {
        fo0 value = (fo0) a.h;
        dd1.c(value);
        return value;
    }
}
