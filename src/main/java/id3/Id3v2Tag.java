/*
 * Builds, in the constructor, a snapshot of an mp3agic tag: its ID3v2.2 flag, its
 * unsynchronisation flag, and one FrameSet of frame data per frame id.
 */
package id3;

import java.util.HashMap;
import java.util.Map;

import com.mpatric.mp3agic.AbstractID3v2Tag;
import com.mpatric.mp3agic.ID3v2FrameSet;

/**
 * An ID3v2 tag: obsolete is the ID3v2.2 form; frameSets holds its frames by id.
 */
public final class Id3v2Tag {

    public final boolean obsolete;
    public final Map<String, FrameSet> frameSets = new HashMap<>();
    public final boolean unsynchronisation;

    public Id3v2Tag(AbstractID3v2Tag tag) {
        obsolete = tag.getObseleteFormat();
        unsynchronisation = tag.hasUnsynchronisation();
        // Later reads go through this map, not through the mp3agic tag.
        for (Map.Entry<String, ID3v2FrameSet> entry : tag.getFrameSets().entrySet()) {
            frameSets.put(entry.getKey(), new FrameSet(entry.getValue()));
        }
    }

    /**
     * This flag is what LyricsFrameData's constructor takes as its first argument.
     */
    public boolean unsynchronised() {
        return unsynchronisation;
    }
}
