package app.ads.identifier;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The advertising-id service's calls (IAdvertisingIdService), answered by AdvertisingIdProxy.
 */
public interface AdvertisingIdInterface extends IInterface {
    boolean isLimited() throws RemoteException;

    String getAdvertisingId() throws RemoteException;

    boolean isLimitedTracking() throws RemoteException;
}
