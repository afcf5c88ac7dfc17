package ioutils;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes a stream, ignoring a null one and any failure to close.
 */
public final class Closeables {
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
