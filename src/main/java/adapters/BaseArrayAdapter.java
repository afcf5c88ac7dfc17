package adapters;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filterable;

import java.util.List;

/**
 * A list adapter over the given items whose rows the subclass draws; the search box filters it by
 * the items' text.
 */
public class BaseArrayAdapter<T> extends ArrayAdapter<T> implements Filterable {

    public BaseArrayAdapter(Context context, List<T> items) {
        super(context, 0, items);
    }
}
