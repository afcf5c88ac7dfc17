/*
 * Seek index for one stream. Two parallel 512-slot arrays pair unit counts in l with offsets in k.
 * a(time) maps a time to a unit count and returns the t0_2 point at the index pi1.i finds, paired
 * either with itself or with the next point, and each point is built by b. The constructor derives
 * two 32-bit tags from the mode and the stream number.
 */
package com.google.android.gms.internal.ads;

public final class l1 {
    public int f;
    public int g;
    public int h;
    public int i;
    public int j;
    public final long d;
    public final int e;
    public final x0_2 a;
    public final int b;
    public final int c;
    public long[] k;
    public int[] l;

    public l1(int number, int mode, long timeBase, int unitsPerSecond, x0_2 format) {
        if (mode != 1) mode = 2;

        this.d = timeBase;
        this.e = unitsPerSecond;
        this.a = format;

        int typeFlag = (mode == 2) ? 1667497984 : 1651965952;
        // Stream number as two ASCII digits, tens digit in the low byte.
        int encoded = (number / 10 + 48) | ((number % 10 + 48) << 8);

        // For number 3, encoded = 48 | (51 << 8) = 0x3330, which is ORed into the mode's base tag;
        // mode 1 leaves c at -1.
        this.b = typeFlag | encoded;
        this.c = (mode == 2) ? (0x62640000 | encoded) : -1;

        this.k = new long[512];
        this.l = new int[512];
    }

    public final q0_2 a(long time) {
        // d / e is integer division done first: d = 1000000 and e = 30 give 33333 per unit, so
        // time 100000 lands on unit 3.
        int scaledTicks = (int) (time / (d * 1 / e));

        int idx = pi1.i(l, scaledTicks, true, true);
        // An exact hit returns that point twice; otherwise the next slot, if it is inside the
        // array, becomes the second point.
        if (l[idx] == scaledTicks) {
            t0_2 point = b(idx);
            return new q0_2(point, point);
        }

        t0_2 first = b(idx);

        int nextIdx = idx + 1;
        if (nextIdx < k.length) {
            return new q0_2(first, b(nextIdx));
        }

        return new q0_2(first, first);
    }

    public final t0_2 b(int idx) {
        long sampleIdx = l[idx];
        long scaledTime = d * 1 / e * sampleIdx;
        long offset = k[idx];
        return new t0_2(scaledTime, offset);
    }
}
