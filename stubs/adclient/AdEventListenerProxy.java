// Stands in for the AdMob SDK's IAppEventListener proxy over a remote binder.
package adclient;

import android.os.IBinder;

public class AdEventListenerProxy implements AdEventListener {
    public final IBinder binder;

    public AdEventListenerProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }
}
