package app.mp3;

import com.mpatric.mp3agic.AbstractID3v2Tag;
import com.mpatric.mp3agic.ID3v2;
import com.mpatric.mp3agic.ID3v2FrameSet;

/**
 * An ID3v2 tag. legacy is the ID3v2.2 form with three-letter frame ids (TT2 instead of TIT2).
 */
public final class Id3v2Tag {

    public final ID3v2 tag;
    public final boolean legacy;

    public Id3v2Tag(ID3v2 tag) {
        this.tag = tag;
        this.legacy = tag instanceof AbstractID3v2Tag && ((AbstractID3v2Tag) tag).getObseleteFormat();
    }

    /** The first text frame with the id, null when the tag has none. */
    public Id3v2Frame getFrame(String id) throws Exception {
        if (!(tag instanceof AbstractID3v2Tag)) {
            return null;
        }
        ID3v2FrameSet set = ((AbstractID3v2Tag) tag).getFrameSets().get(id);
        if (set == null || set.getFrames().isEmpty()) {
            return null;
        }
        return new Id3v2Frame(set.getFrames().get(0), tag.hasUnsynchronisation());
    }

    public String getArtist() {
        return tag.getArtist();
    }

    public String getAlbum() {
        return tag.getAlbum();
    }

    public String getYear() {
        return tag.getYear();
    }

    public String getTrack() {
        return tag.getTrack();
    }

    /** The genre's name. */
    public String getGenre() {
        return tag.getGenreDescription();
    }
}
