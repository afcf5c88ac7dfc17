package model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An equalizer preset. type 2 is a user preset stored in user_eq_presets (id is its row id);
 * others are built in. bandValues holds the band levels as text. Read elsewhere also as
 * source (= type) and playlistId (= id).
 */
public class EqPreset implements Parcelable {
    public int type;
    public int id = -1;
    public String name;
    public int bandCount;
    public String bandValues;
    public boolean useBb;
    public boolean bbEnable;
    public int bbValue;

    // Parcelable: the preset list dialog receives the presets in its arguments.
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(bandCount);
        dest.writeString(bandValues);
        dest.writeInt(useBb ? 1 : 0);
        dest.writeInt(bbEnable ? 1 : 0);
        dest.writeInt(bbValue);
    }

    public static final Creator<EqPreset> CREATOR = new Creator<EqPreset>() {
        @Override
        public EqPreset createFromParcel(Parcel in) {
            EqPreset preset = new EqPreset();
            preset.type = in.readInt();
            preset.id = in.readInt();
            preset.name = in.readString();
            preset.bandCount = in.readInt();
            preset.bandValues = in.readString();
            preset.useBb = in.readInt() != 0;
            preset.bbEnable = in.readInt() != 0;
            preset.bbValue = in.readInt();
            return preset;
        }

        @Override
        public EqPreset[] newArray(int size) {
            return new EqPreset[size];
        }
    };
}
