/*
 * Calls a remote advertising identifier service over Binder. Each method writes the service's
 * interface token into a fresh request parcel and passes it to the inherited transact with its own
 * transaction code. It then reads one value from the reply and recycles the reply. The inherited
 * transact recycles the request and raises any exception carried in the reply.
 */
package app.ads.identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** Google advertising identifier service proxy */
public final class AdvertisingIdProxy extends BinderProxy implements AdvertisingIdInterface
{
	public AdvertisingIdProxy(IBinder binder) {
		super(binder);
	}

	@Override
	public final boolean isLimited() throws RemoteException {
		Parcel request = Parcel.obtain();
		request.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
		int marker = ParcelHelper.marker;
		// Only this call sends an argument after the token, the int 1; the other two calls send
		// the token alone.
		request.writeInt(1);
		Parcel response = transact(request, 2);
		// Any nonzero int in the reply reads as true.
		boolean limited = response.readInt() != 0;
		response.recycle();
		return limited;
	}

	@Override
	public final String getAdvertisingId() throws RemoteException {		
		Parcel request = Parcel.obtain();
		request.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
		Parcel response = transact(request, 1);
		String id = response.readString();
		response.recycle();
		return id;
	}
	
	@Override
	public final boolean isLimitedTracking() throws RemoteException {
		Parcel request = Parcel.obtain();
		request.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
		Parcel response = transact(request, 6);
		int marker = ParcelHelper.marker;
		// The flag is read from the reply in the same way as in isLimited.
		boolean flag = response.readInt() != 0;
		response.recycle();
		return flag;
	}
}
