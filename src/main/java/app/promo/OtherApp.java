package app.promo;

/**
 * Another app of the same maker shown in the "try other apps" pager: its package and its picture.
 */
public final class OtherApp {
    public final String packageName;
    public final int drawable;

    public OtherApp(String packageName, int drawable) {
        this.packageName = packageName;
        this.drawable = drawable;
    }
}
