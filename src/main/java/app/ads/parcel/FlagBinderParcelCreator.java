/*
 * Rebuilds a FlagBinderParcel by reading field headers until the end position returned by
 * ParcelUtil.readHeader, then checking that position with ParcelUtil.validateEnd.
 */
package app.ads.parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelUtil;

public final class FlagBinderParcelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = ParcelUtil.readHeader(parcel);
        boolean z = false;
        IBinder iBinder = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = parcel.readInt();
            // Casting to char keeps the low 16 bits of the header as the field id; ids other than
            // 1 and 2 are skipped, and a field that never appears stays false or null.
            switch ((char) readHeader) {
                case 1:
                    z = ParcelUtil.readBoolean(parcel, readHeader);
                    break;
                case 2:
                    iBinder = ParcelUtil.readBinder(parcel, readHeader);
                    break;
                default:
                    ParcelUtil.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        ParcelUtil.validateEnd(parcel, validateObjectHeader);
        return new FlagBinderParcel(z, iBinder);
    }

    @Override
    public final Object[] newArray(int size) {
        return new FlagBinderParcel[size];
    }
}
