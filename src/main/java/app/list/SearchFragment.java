/*
 * Connects a search box to the filter of the adapter behind R.id.list. Query changes and clears
 * filter the list, and filter completion hides the search progress indicator. Teardown resets the
 * filter, then detaches and releases the search box.
 */
package app.list;

import android.view.View;
import android.widget.AbsListView;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.fragment.app.o_2;

import com.syterel.views.Views.SearchView.SearchView;

import logging.ErrorLogger;
import jalrevik.reel.tape.recorder.R;

public abstract class SearchFragment extends o_2 implements SearchView.QueryListener, SearchView.ClearListener, Filter.FilterListener {
    public View rootView;
    public SearchView searchView;

    public final void filterList(String filter) {
        // The list is looked up on each call, so the current adapter is always the one filtered;
        // that adapter must implement Filterable.
        AbsListView view = rootView.findViewById(R.id.list);
        if (view != null) {
            Filterable adapter = (Filterable) view.getAdapter();
            // Filtering runs asynchronously and reports back through onFilterComplete on this
            // fragment.
            if (adapter != null) adapter.getFilter().filter(filter, this);
        }
    }

    @Override
    public final void onFilterComplete(int i) {
        try {
            if (searchView != null) searchView.showProgress(false);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public final void onSearchCleared() {
        try {
            // An empty filter restores the full list.
            filterList("");
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public final void onQueryChanged(String newText) {
        try {
            filterList(newText);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public void w0() {
        try {
            // The filter is reset before detaching so the adapter is left showing every item.
            filterList("");
            if (searchView != null) {
                searchView.queryListeners.remove(this);
                searchView.clearListeners.remove(this);
                searchView.release();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        J = true;
    }
}
