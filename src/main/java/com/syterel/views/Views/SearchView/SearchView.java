/*
 * Builds its row of children in code, so no layout file is needed: the edit field takes the width
 * the spinner and button leave. Typing flows from the text watcher to afterTextChanged, which
 * shows the spinner and hands the new text to every query listener. Hiding the spinner again is
 * left to a caller, through showProgress(false). The clear button empties the field with the
 * watcher detached, so clearing reaches only the clear listeners. release empties both lists and
 * detaches the watcher.
 */
package com.syterel.views.Views.SearchView;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;

/**
 * A search box: an edit field, a progress spinner shown while a query runs, and a clear button.
 * Each text change reaches the query listeners; the clear button empties the field and tells the
 * clear listeners.
 */
public class SearchView extends LinearLayout implements TextWatcher, View.OnClickListener {

    public interface QueryListener {
        void onQueryChanged(String newText);
    }

    public interface ClearListener {
        void onSearchCleared();
    }

    public final ArrayList<QueryListener> queryListeners = new ArrayList<>();
    public final ArrayList<ClearListener> clearListeners = new ArrayList<>();

    public EditText editText;
    public ProgressBar progressBar;
    public ImageButton clearButton;

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setHint(android.R.string.search_go);
        editText.addTextChangedListener(this);
        // Width 0 with weight 1 lets the field stretch over whatever space the spinner and the
        // button do not take.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        progressBar = new ProgressBar(context);
        // GONE rather than INVISIBLE, so the hidden spinner takes no room and the field is wider.
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        clearButton = new ImageButton(context);
        clearButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        clearButton.setOnClickListener(this);
        addView(clearButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** The search text. */
    public final String getCriteria() {
        return editText != null ? editText.getText().toString() : "";
    }

    public final void showProgress(boolean show) {
        if (progressBar != null) {
            progressBar.setVisibility(show ? VISIBLE : GONE);
        }
    }

    /** Drops the listeners and the text watcher when the screen goes. */
    public final void release() {
        queryListeners.clear();
        clearListeners.clear();
        if (editText != null) {
            editText.removeTextChangedListener(this);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Nothing in this class hides the spinner again; whoever runs the query must call
        // showProgress(false).
        showProgress(true);
        String text = s.toString();
        // Iterating a copy lets a listener add or remove listeners during the call without a
        // ConcurrentModificationException.
        for (QueryListener listener : new ArrayList<>(queryListeners)) {
            listener.onQueryChanged(text);
        }
    }

    @Override
    public final void onClick(View v) {
        // Detaching the watcher around setText keeps the emptying from showing the spinner and
        // from sending "" to the query listeners.
        editText.removeTextChangedListener(this);
        editText.setText("");
        editText.addTextChangedListener(this);
        for (ClearListener listener : new ArrayList<>(clearListeners)) {
            listener.onSearchCleared();
        }
    }
}
