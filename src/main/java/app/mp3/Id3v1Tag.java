/*
 * Copies an mp3agic ID3v1 tag's text fields once, at construction, so later reads don't go back to
 * the tag. The genre is kept as its description, not its number.
 */
package app.mp3;

import com.mpatric.mp3agic.ID3v1;

/**
 * An ID3v1 tag's fields.
 */
public final class Id3v1Tag {

    public final String title;
    public final String artist;
    public final String album;
    public final String year;
    public final String track;
    public final String genre;

    public Id3v1Tag(ID3v1 tag) {
        title = tag.getTitle();
        artist = tag.getArtist();
        album = tag.getAlbum();
        year = tag.getYear();
        track = tag.getTrack();
        genre = tag.getGenreDescription();
    }

    /** The genre's name. */
    public String getGenre() {
        return genre;
    }
}
