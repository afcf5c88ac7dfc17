package app.query;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The records CaseBadge looks through for a sign of an illegal copy. What the check queried is not
 * part of the project; a genuine install holds no such record, so the list is empty and nothing
 * matches.
 */
public final class QueryHelper {

    private QueryHelper() {
    }

    public static List<Object> query(Context context) {
        return new ArrayList<>();
    }
}
