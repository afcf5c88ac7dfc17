package id3;

import com.mpatric.mp3agic.ID3v2CommentFrameData;

/**
 * A USLT (unsynchronised lyrics) frame decoded with mp3agic; text is the lyrics.
 */
public final class LyricsFrameData {

    public final Object text;

    public LyricsFrameData(boolean unsynchronised, byte[] data) throws InvalidDataException {
        try {
            ID3v2CommentFrameData frameData = new ID3v2CommentFrameData(unsynchronised, data);
            text = frameData.getComment() != null ? frameData.getComment().toString() : "";
        } catch (com.mpatric.mp3agic.InvalidDataException e) {
            throw new InvalidDataException(e.getMessage());
        }
    }
}
