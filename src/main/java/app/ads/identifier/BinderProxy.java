package app.ads.identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderProxy implements IInterface
{
	public final IBinder binder;
	
	public BinderProxy(IBinder binder) {
		this.binder = binder;
	}

	@Override
	public final IBinder asBinder() {
		return binder;
	}
	
	/**
	 * Always recycles the request. The caller owns the returned response and must recycle it; on a
	 * runtime or remote failure it is recycled here before rethrowing.
	 */
	public final Parcel transact(Parcel request, int transactionCode) throws RemoteException {
		Parcel response = Parcel.obtain();
		try {
			binder.transact(transactionCode, request, response, 0);
			response.readException();
		}
		catch (RuntimeException | RemoteException e) {
			response.recycle();
			throw e;
		}
		finally {
			request.recycle();
		}
		return response;
	}	
}
