package catalog;

/**
 * An album's id and album-art path as read from MediaStore.Audio.Albums (ThumbnailLoader).
 */
public final class AlbumArtRecord {
    public long id = -1;
    public String path;

    public AlbumArtRecord() {
    }

    public AlbumArtRecord(long id, String path) {
        this.id = id;
        this.path = path;
    }
}
