/*
 * Parcelable creator that rebuilds a Record from a parcel in the field-tagged layout read through
 * ParcelUtil. createFromParcel reads a header giving the end of the object's data. It then loops
 * over tagged fields up to that position, keeping each known field in a local. Finally it checks
 * the end position and constructs the Record. newArray supplies typed Record arrays.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelUtil;

public final class RecordCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel in)
    {
        // The value returned is the position where this object's data ends; the loop below stops
        // there.
        int dstart = ParcelUtil.readHeader(in);
        int durationMs = 0;
        int start = 0;
        long localId = 0;
        long remoteId = 0;
        String startTime = null;
        String endTime = null;
        int databaseId = 0;
        int targetKey = 0;
        // A field missing from the parcel keeps its default here: 0, null, or -1 for slot.
        int slot = -1;
        while (in.dataPosition() < dstart) {
            int c2 = in.readInt();
            // The field id is kept in the low 16 bits of the header.
            switch ((char) c2) {
                case 1:
                    durationMs = ParcelUtil.readInt(in, c2);
                    break;
                case 2:
                    start = ParcelUtil.readInt(in, c2);
                    break;
                case 3:
                    databaseId = ParcelUtil.readInt(in, c2);
                    break;
                case 4:
                    localId = ParcelUtil.readLong(in, c2);
                    break;
                case 5:
                    remoteId = ParcelUtil.readLong(in, c2);
                    break;
                case 6:
                    startTime = ParcelUtil.readString(in, c2);
                    break;
                case 7:
                    endTime = ParcelUtil.readString(in, c2);
                    break;
                case 8:
                    targetKey = ParcelUtil.readInt(in, c2);
                    break;
                case 9:
                    slot = ParcelUtil.readInt(in, c2);
                    break;
                default:
                    // Unknown ids are skipped, so a parcel carrying extra fields still reads. A
                    // repeated id overwrites the earlier value.
                    ParcelUtil.skipUnknownField(in, c2);
                    break;
            }
        }
        // Runs after the loop so an overrun past the header's end position is checked before the
        // Record is built.
        ParcelUtil.validateEnd(in, dstart);
        // Arguments follow the constructor's order, not the field id order: databaseId, id 3,
        // comes third, before localId and remoteId.
        return new Record(durationMs, start, databaseId, localId, remoteId, startTime, endTime, targetKey, slot);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new Record[size];
    }
}
