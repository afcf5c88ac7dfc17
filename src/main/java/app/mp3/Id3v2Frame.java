package app.mp3;

import com.mpatric.mp3agic.ID3v2Frame;
import com.mpatric.mp3agic.ID3v2TextFrameData;

/**
 * A text frame of an ID3v2 tag, its text decoded.
 */
public final class Id3v2Frame {

    public final Id3v2Text text;

    public Id3v2Frame(ID3v2Frame frame, boolean unsynchronised) throws Exception {
        ID3v2TextFrameData data = new ID3v2TextFrameData(unsynchronised, frame.getData());
        text = data.getText() != null ? new Id3v2Text(data.getText().toString()) : null;
    }
}
