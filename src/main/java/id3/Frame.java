package id3;

/**
 * A frame's raw data.
 */
public final class Frame {

    public final byte[] data;

    public Frame(byte[] data) {
        this.data = data;
    }
}
