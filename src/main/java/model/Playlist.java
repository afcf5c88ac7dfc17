/*
 * Carries a user playlist between components as a Parcelable. writeToParcel and CREATOR must keep
 * the same field order: id, name, trackCount.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A saved user playlist (table user_playlists): id, name and track count at creation.
 */
public class Playlist implements Parcelable {
    public int id;
    public String name;
    public int trackCount;

    /**
     * CREATOR builds an empty playlist through this constructor, then fills its fields.
     */
    public Playlist() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(trackCount);
    }

    /**
     * Reads the fields back in write order. A new field must go at the same place in both methods.
     */
    public static final Creator<Playlist> CREATOR = new Creator<Playlist>() {
        @Override
        public Playlist createFromParcel(Parcel in) {
            Playlist playlist = new Playlist();
            playlist.id = in.readInt();
            playlist.name = in.readString();
            playlist.trackCount = in.readInt();
            return playlist;
        }

        @Override
        public Playlist[] newArray(int size) {
            return new Playlist[size];
        }
    };
}
