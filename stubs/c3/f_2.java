// Stands in for the AdMob SDK's AdSize under its shrunk name; i the standard banner (320x50 dp).
package c3;

public class f_2 extends adsdk.AdSize {
    public static final f_2 i = new f_2(320, 50);

    public f_2(int width, int height) {
        super(width, height);
    }
}
