// Stands in for the AdMob SDK's task that refreshes the ad debug-logging setting from Google's
// servers. Nothing networked: start() returns a future that is never run.
package adutil;

import android.content.Context;

import com.google.android.gms.internal.ads.it1;

public class AdDebugLogUpdater {
    public final Context context;

    public AdDebugLogUpdater(Context context) {
        this.context = context;
    }

    public it1 start() {
        return new it1();
    }
}
