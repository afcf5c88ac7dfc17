package app.mp3;

/**
 * The decoded text of a frame.
 */
public final class Id3v2Text {

    public final String value;

    public Id3v2Text(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
