// Stands in for the AdMob SDK's MobileAds; a(context) initializes the SDK (nothing to do here).
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    public static void a(Context context) {
    }
}
