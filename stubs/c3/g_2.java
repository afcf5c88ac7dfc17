// Stands in for the AdMob SDK's AdView (a banner). Nothing networked: loading a request shows
// nothing. a destroy, b loadAd, c pause, d resume.
package c3;

import android.content.Context;
import android.widget.FrameLayout;

import adsdk.AdListener;

public class g_2 extends FrameLayout {
    public String adUnitId;
    public AdListener adListener;
    public f_2 adSize;

    public g_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setAdSize(f_2 adSize) {
        this.adSize = adSize;
    }

    /** destroy */
    public void a() {
        adListener = null;
    }

    /** loadAd */
    public void b(e_2 request) {
    }

    /** pause */
    public void c() {
    }

    /** resume */
    public void d() {
    }
}
