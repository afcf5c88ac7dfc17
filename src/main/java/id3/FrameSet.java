package id3;

import java.util.ArrayList;
import java.util.List;

import com.mpatric.mp3agic.ID3v2Frame;
import com.mpatric.mp3agic.ID3v2FrameSet;

/**
 * The frames of one id in a tag.
 */
public final class FrameSet {

    public final List<Frame> frames = new ArrayList<>();

    public FrameSet(ID3v2FrameSet set) {
        for (ID3v2Frame frame : set.getFrames()) {
            frames.add(new Frame(frame.getData()));
        }
    }
}
