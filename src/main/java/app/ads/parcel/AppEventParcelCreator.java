/*
 * Rebuilds an AppEventParcel from a parcel written field by field. readHeader gives the end
 * position of the object, and the loop reads each field header and dispatches on its id to the
 * matching reader until that end is reached.
 */
package app.ads.parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelUtil;

/**
 * Reads an AppEventParcel back: field 1 the flag, 2 the listener binder, 3 the other binder.
 */
public final class AppEventParcelCreator implements Parcelable.Creator<AppEventParcel> {

    @Override
    public final AppEventParcel createFromParcel(Parcel parcel) {
        int end = ParcelUtil.readHeader(parcel);
        boolean enabled = false;
        IBinder listenerBinder = null;
        IBinder binder = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps the low 16 bits, which hold the field id; for example, header
            // 0x00040001 is id 1 with size 4.
            switch ((char) header) {
                case 1:
                    enabled = ParcelUtil.readBoolean(parcel, header);
                    break;
                case 2:
                    listenerBinder = ParcelUtil.readBinder(parcel, header);
                    break;
                case 3:
                    binder = ParcelUtil.readBinder(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped, so any field that is absent keeps its default:
                    // false or null.
                    ParcelUtil.skipUnknownField(parcel, header);
                    break;
            }
        }
        ParcelUtil.validateEnd(parcel, end);
        return new AppEventParcel(enabled, listenerBinder, binder);
    }

    @Override
    public final AppEventParcel[] newArray(int size) {
        return new AppEventParcel[size];
    }
}
