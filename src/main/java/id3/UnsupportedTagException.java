package id3;

/**
 * A tag version that cannot be read.
 */
public class UnsupportedTagException extends Exception {

    public UnsupportedTagException(String message) {
        super(message);
    }
}
