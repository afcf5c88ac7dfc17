/*
 * Holds a boolean and a binder and writes them as field ids 1 and 2 between the b0_2.p and b0_2.v
 * calls, the same ids FlagBinderParcelCreator reads back.
 */
package app.ads.parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.lifecycle.b0_2;

import safeparcel.ParcelBase;

public final class FlagBinderParcel extends ParcelBase {

    public static final Parcelable.Creator<FlagBinderParcel> CREATOR = new FlagBinderParcelCreator();

    public final boolean enabled;
    public final IBinder binder;

    public FlagBinderParcel(boolean enabled, IBinder binder) {
        this.enabled = enabled;
        this.binder = binder;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The value returned by b0_2.p must be handed to b0_2.v after the last field is written.
        int header = b0_2.p(parcel, 20293);
        b0_2.b(parcel, 1, enabled);
        b0_2.f(parcel, 2, binder);
        b0_2.v(parcel, header);
    }
}
