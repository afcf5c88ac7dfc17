/*
 * Carries an enabled flag and two binders across a Parcel. The constructor turns the first binder
 * into an AdEventListener: it reuses the same-process implementation that queryLocalInterface
 * returns, or otherwise wraps the binder in AdEventListenerProxy. writeToParcel turns the listener
 * back into its binder, so field ids 1 to 3 are the layout a reader must expect.
 */
package app.ads.parcel;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.lifecycle.b0_2;

import adclient.AdEventListener;
import adclient.AdEventListenerProxy;
import adclient.AdEventListenerStub;
import safeparcel.ParcelBase;

@Deprecated
public final class AppEventParcel extends ParcelBase {
    public static final Parcelable.Creator<AppEventParcel> CREATOR = new AppEventParcelCreator();

    public final boolean enabled;

    public final AdEventListener listener;

    public final IBinder listenerBinder;

    public AppEventParcel(boolean enabled, IBinder iListenerBinder, IBinder binder) {
        this.enabled = enabled;
        AdEventListener listener = null;
        // A null first binder leaves listener null, and writeToParcel then writes null for field
        // 2.
        if(iListenerBinder != null) {
            int stubMarker = AdEventListenerStub.loadMarker;
            IInterface queryLocalInterface2 = iListenerBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAppEventListener");
            if (queryLocalInterface2 instanceof AdEventListener) {
                listener = (AdEventListener) queryLocalInterface2;
            } else {
                listener = new AdEventListenerProxy(iListenerBinder);
            }
        }
        this.listener = listener;
        // The second binder is stored as given, without wrapping.
        this.listenerBinder = binder;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = b0_2.p(parcel, 20293);
        b0_2.b(parcel, 1, enabled);
        IInterface listener = this.listener;
        b0_2.f(parcel, 2, listener == null ? null : listener.asBinder());
        b0_2.f(parcel, 3, listenerBinder);
        b0_2.v(parcel, header);
    }
}
