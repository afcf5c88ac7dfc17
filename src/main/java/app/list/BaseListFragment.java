/*
 * Binds a section list, its breaker and spacer views and an optional search box to a fragment,
 * builds a letter-section adapter on a background task, and turns list taps into section
 * selections. bindViews finds the views, and each of them may be missing, so every later use
 * checks for null. loadAdapter starts LoadAdapterTask, which builds the adapter off the main
 * thread and wraps either the adapter or the failure in a TaskResult; onPostExecute unpacks it on
 * the main thread and sets it on the list. The teardown override releases the list's view tags and
 * then hands off to the superclass.
 */
package app.list;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import app.library.adapter.LetterSectionAdapter;
import app.ui.fragment.VisibilityAwareFragment;
import logging.ErrorLogger;
import player.api.Named;
import jalrevik.reel.tape.recorder.R;
import ui.theme.AppHelpers;
import util.result.TaskResult;

public abstract class BaseListFragment extends SearchFragment implements VisibilityAwareFragment, AdapterView.OnItemClickListener {
    public ListView listView;
    public View breakerView;
    public View spacerView;
    /**
     * Gates loadAdapter: when false, no adapter task starts. bindViews applies this value to the
     * views, but setListVisible never changes it.
     */
    public boolean listVisible = true;

    public void bindViews(View root) {
        try {
            rootView = root;

            // The search box lookup has its own try, so a failure there still lets the list views
            // bind.
            try {
                searchView = root.findViewById(R.id.searchView);
                if (searchView != null) {
                    // Registers this fragment for query and clear callbacks; SearchFragment's
                    // teardown removes both registrations.
                    searchView.queryListeners.add(this);
                    searchView.clearListeners.add(this);
                }
            } catch (Exception ex) {
                ErrorLogger.log(ex);
            }

            listView = rootView.findViewById(R.id.abc);
            if (listView != null) listView.setOnItemClickListener(this);

            breakerView = rootView.findViewById(R.id.abc_breaker);
            spacerView = rootView.findViewById(R.id.abc_spacer);

            // Applies listVisible to the views just found, since they did not exist when the flag
            // was set.
            setListVisible(listVisible);

        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Raw AsyncTask: params carry the item list at index 0, and the result is a TaskResult holding
     * either the adapter or the exception thrown while building it.
     */
    public final class LoadAdapterTask extends AsyncTask {
        public final Context context;

        public LoadAdapterTask(Context context) {
            this.context = context;
        }

        @Override
        public final void onPreExecute() {
        }

        @Override
        public final Object doInBackground(Object[] params) {
            // loadAdapter passes a one-element ArrayList array, so index 0 is the list to show.
            ArrayList[] arrayLists = (ArrayList[]) params;
            TaskResult result;
            try {
                LetterSectionAdapter letterSectionAdapter = new LetterSectionAdapter(context, arrayLists[0]);
                result = new TaskResult<>(letterSectionAdapter);
            } catch (Exception e) {
                result = new TaskResult<>(e);
            }
            return result;
        }

        @Override
        public final void onPostExecute(Object result) {
            TaskResult<LetterSectionAdapter> taskResult = (TaskResult<LetterSectionAdapter>) result;
            try {
                if (taskResult.exception == null) {
                    // The list view is absent if bindViews found none.
                    if (listView != null) {
                        listView.setAdapter(taskResult.result);
                    }
                } else {
                    ErrorLogger.log(taskResult.exception);
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    }

    public final void loadAdapter(Context context, ArrayList<? extends Named> referenceList) {
        // Does nothing when listVisible is false; otherwise the list is wrapped in a one-element
        // array to match what doInBackground reads.
        if (listVisible) new LoadAdapterTask(context).execute(new ArrayList[]{referenceList});
    }

    public abstract void onSectionSelected(int position);

    /**
     * Shows or hides all three views together; GONE rather than INVISIBLE means hidden views take
     * no layout space.
     */
    public final void setListVisible(boolean visible) {
        if (listView != null) {
            listView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (breakerView != null) {
            breakerView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (spacerView != null) {
            spacerView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The tapped row position is passed to getPositionForSection as a section index. For
            // example, tapping row 3 selects whatever position the adapter reports for section 3.
            if (parent != null && parent.getAdapter() instanceof LetterSectionAdapter) {
                LetterSectionAdapter adapter = (LetterSectionAdapter) parent.getAdapter();
                onSectionSelected(adapter.getPositionForSection(position));
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public void w0() {
        try {
            // Clears tags on the list view before the superclass teardown runs.
            AppHelpers.disposeTags(listView);
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
        super.w0();
    }
}
