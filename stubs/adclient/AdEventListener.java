// Stands in for the AdMob SDK's IAppEventListener binder interface.
package adclient;

import android.os.IInterface;

public interface AdEventListener extends IInterface {
}
