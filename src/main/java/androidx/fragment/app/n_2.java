package androidx.fragment.app;

/**
 * The app's string helper under its shrunk name: joins two strings.
 */
public final class n_2 {
    public static String b(String first, String second) {
        return first + second;
    }
}
