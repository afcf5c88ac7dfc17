/*
 * Unwraps a Holder into the Album2 held in its value field, reversing what SongItemMapper wraps.
 */
package app.library;

import model.Album2;

import java.util.function.Function;

public final class ItemSongMapper implements Function {
    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        return (Album2) ((Holder) obj).value;
    }
}
