package codec;

/**
 * Small enums kept as plain ints: a value is its 1-based position (1 = first entry), and what is
 * stored (prefs, database) or switched on is the 0-based ordinal. values(n) lists the values of an
 * enum with n entries; encode, ordinal and decode turn a value into its ordinal.
 */
public final class AlignmentCodec {

    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    public static int[] valuesFor(int count) {
        return values(count);
    }

    public static int[] getThemeIds(int count) {
        return values(count);
    }

    public static int ordinal(int value) {
        return value - 1;
    }

    public static int encode(int value) {
        return ordinal(value);
    }

    public static int decode(int value) {
        return ordinal(value);
    }
}
