package androidx.lifecycle;

import android.os.IBinder;
import android.os.Parcel;

/**
 * Helpers the shrinker merged under this name. The parcel writers lay out a safe parcel: a header
 * int holds the field id (low 16 bits) and the size (high 16 bits, or 0xFFFF and a size int that
 * is filled in when the field ends).
 */
public final class b0_2 {
    /** Starts an object; returns the position where its content begins, for v. */
    public static int p(Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** Writes a boolean field. */
    public static void b(Parcel parcel, int id, boolean value) {
        parcel.writeInt((4 << 16) | id);
        parcel.writeInt(value ? 1 : 0);
    }

    /** Writes a binder field; a null binder is left out. */
    public static void f(Parcel parcel, int id, IBinder binder) {
        if (binder == null) {
            return;
        }
        int start = p(parcel, id);
        parcel.writeStrongBinder(binder);
        v(parcel, start);
    }

    /** Ends the object or field begun at start by filling in its size. */
    public static void v(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    /**
     * The tape speed in effect for the reel: the chosen speed, or for Auto 15 in/s on a 10.5" reel
     * and 7.5 in/s on a 7" reel.
     */
    public static enums.RecorderSpeed a(recorder.LayoutOptions reel, enums.RecorderSpeed speed) {
        if (speed != null && speed != enums.RecorderSpeed.Auto) {
            return speed;
        }
        return reel != null && reel.reelType == 3 ? enums.RecorderSpeed.Speed_15_ins : enums.RecorderSpeed.Speed_7_5_ins;
    }
}
