package id3;

/**
 * A tag or frame whose data cannot be parsed.
 */
public class InvalidDataException extends Exception {

    public InvalidDataException(String message) {
        super(message);
    }
}
