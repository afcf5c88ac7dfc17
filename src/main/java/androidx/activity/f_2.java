package androidx.activity;

/**
 * A string concatenation the shrinker outlined into this class.
 */
public final class f_2 {
    /** The builder's text followed by a and b. */
    public static String b(StringBuilder builder, String a, String b) {
        builder.append(a);
        builder.append(b);
        return builder.toString();
    }
}
