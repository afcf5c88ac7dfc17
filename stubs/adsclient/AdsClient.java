// Stands in for the AdMob SDK's client singleton; flagReader reads the SDK's flags, here always
// their default values (no server configuration).
package adsclient;

import com.google.android.gms.internal.ads.AdFlags;

public final class AdsClient {
    public static final AdsClient INSTANCE = new AdsClient();

    public final FlagReader flagReader = new FlagReader();

    public static final class FlagReader {
        public Object get(AdFlags flag) {
            return flag.defaultValue;
        }
    }
}
