// Stands in for the AdMob SDK's launcher of an ad overlay request. There is no ad SDK here, so
// nothing is launched.
package overlay;

import android.content.Context;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;

public final class OverlayLauncher {
    public static void launch(Context context, AdOverlayInfoParcel.Request request, Object target, Object params) {
    }
}
