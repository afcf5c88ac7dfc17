package model;

import android.content.ContentUris;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;

import player.api.Metrics;
import player.api.Named;

/**
 * One song, from the MediaStore (originType 1), from a file's own tags (2) or from the app's
 * database. Sent to the UI as KEY_TRACK_INFO, hence Parcelable. getCount() 3 marks a track in a
 * MediaItemList, getDuration() gives its id there.
 * <p>
 * One field per concept. The same concepts are read elsewhere under these names:
 * position (= index, order, trackOrderId: place in its list), duration in ms (= durationMs, count),
 * album (= albumName), originType (= type, kind), playTwice (= restart), unavailable (= skipped),
 * musicId (= sourceId: MediaStore id, -1 for a file), id (= key), isSameTrack (= matches),
 * getUri (= getPath, getArtworkKey).
 */
public class Track extends MediaItem implements Parcelable, Cloneable, Metrics, Named {
    public long id;
    public long musicId;
    public int position;
    public String title;
    public String album;
    public String artist;
    public long duration;
    public int year;
    public int trackNumber;
    public long albumId = -1;
    public boolean playTwice;
    public int albumOrder;
    public String filePath;
    public int originType;
    public boolean unavailable;

    public Track(int originType) {
        this.originType = originType;
    }

    /**
     * The MediaStore content uri when the track has a music id, else the file uri, else null.
     */
    public Uri getUri() {
        if (musicId > 0)
            return ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, musicId);
        if (!TextUtils.isEmpty(filePath))
            return Uri.fromFile(new File(filePath));
        return null;
    }

    public boolean isSameTrack(Track other) {
        return other != null && id == other.id && musicId == other.musicId;
    }

    @Override
    public Track clone() {
        try {
            return (Track) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public long getDuration() {
        return id;
    }

    @Override
    public String toString() {
        return TextUtils.isEmpty(artist) ? title : artist + " - " + title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(originType);
        dest.writeLong(id);
        dest.writeLong(musicId);
        dest.writeInt(position);
        dest.writeString(title);
        dest.writeString(album);
        dest.writeString(artist);
        dest.writeLong(duration);
        dest.writeInt(year);
        dest.writeInt(trackNumber);
        dest.writeLong(albumId);
        dest.writeInt(playTwice ? 1 : 0);
        dest.writeInt(albumOrder);
        dest.writeString(filePath);
        dest.writeInt(unavailable ? 1 : 0);
    }

    public static final Creator<Track> CREATOR = new Creator<Track>() {
        @Override
        public Track createFromParcel(Parcel in) {
            Track track = new Track(in.readInt());
            track.id = in.readLong();
            track.musicId = in.readLong();
            track.position = in.readInt();
            track.title = in.readString();
            track.album = in.readString();
            track.artist = in.readString();
            track.duration = in.readLong();
            track.year = in.readInt();
            track.trackNumber = in.readInt();
            track.albumId = in.readLong();
            track.playTwice = in.readInt() != 0;
            track.albumOrder = in.readInt();
            track.filePath = in.readString();
            track.unavailable = in.readInt() != 0;
            return track;
        }

        @Override
        public Track[] newArray(int size) {
            return new Track[size];
        }
    };

    @Override
    public String getName() {
        return title;
    }
}
