package com.syterel.views.Views.Containers;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;

/**
 * A grid that tells its listeners of a long tap on an item.
 */
public class LongTapGridView extends GridView implements AdapterView.OnItemLongClickListener {

    /** Hears a long tap on the grid. */
    public interface LongTapListener {
        void onLongTap();
    }

    public final ArrayList<LongTapListener> longTapListeners = new ArrayList<>();

    public LongTapGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(this);
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, android.view.View view, int position, long id) {
        for (LongTapListener listener : new ArrayList<>(longTapListeners)) {
            listener.onLongTap();
        }
        return !longTapListeners.isEmpty();
    }
}
