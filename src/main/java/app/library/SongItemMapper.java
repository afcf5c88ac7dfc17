/*
 * Wraps each Album2 in a Holder and looks in the given list for the first TimeRange that
 * MatchPredicate with code 1 accepts for that holder. When one is found, its end goes into the
 * holder's timestamp; otherwise the timestamp keeps its default.
 */
package app.library;

import app.dialog.MatchPredicate;
import app.playback3.TimeRange;
import model.Album2;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class SongItemMapper implements Function {
    public final List items;

    public SongItemMapper(ArrayList arrayList) {
        this.items = arrayList;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        Album2 colCopy = (Album2) obj;
        Holder holder = new Holder(colCopy);
        TimeRange range = (TimeRange) this.items.stream().filter(new MatchPredicate(1, holder)).findFirst().orElse(null);
        if (range != null) {
            holder.timestamp = range.end;
        }
        return holder;
    }
}
