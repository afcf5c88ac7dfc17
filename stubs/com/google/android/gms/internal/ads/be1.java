// Stands in for ParsableByteArray (media3/ExoPlayer): a byte array read from a position b up to a limit c.
package com.google.android.gms.internal.ads;

public class be1 {
    public byte[] a;
    /** position */
    public int b;
    /** limit */
    public int c;

    public be1(byte[] data) {
        this.a = data;
        this.c = data.length;
    }

    /** readUnsignedByte */
    public int n() {
        return a[b++] & 0xFF;
    }

    /** readUnsignedShort */
    public int q() {
        int value = ((a[b] & 0xFF) << 8) | (a[b + 1] & 0xFF);
        b += 2;
        return value;
    }

    /** readInt */
    public int i() {
        int value = ((a[b] & 0xFF) << 24) | ((a[b + 1] & 0xFF) << 16) | ((a[b + 2] & 0xFF) << 8) | (a[b + 3] & 0xFF);
        b += 4;
        return value;
    }

    /** skipBytes */
    public void f(int count) {
        b += count;
    }

    /** setPosition */
    public void e(int position) {
        b = position;
    }
}
