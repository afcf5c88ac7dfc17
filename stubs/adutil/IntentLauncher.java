// Stands in for the AdMob SDK's helper that starts the ad activity with an intent.
package adutil;

import android.content.Context;
import android.content.Intent;

public final class IntentLauncher {
    public static void start(Context context, Intent intent) {
        context.startActivity(intent);
    }
}
