/*
 * A share dialog that pages through impressions and keeps one text value for all pages. The text
 * field shows a default text rendered for the current page until the user edits it. Edits go
 * through DebouncedQuery back to onQueryChanged, which pushes the value and mode to every
 * ShareItem. The chosen page is kept in ImpressionPrefs, so the dialog reopens on it. The positive
 * button shares the current impression with the text. A global layout listener tracks the soft
 * keyboard and hides the message views while it is up.
 */
package app.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.o_2;

import com.syterel.views.Views.Containers.ImpressionsViewPager;
import com.syterel.views.Views.CustomImageButton;
import com.syterel.views.Views.DotIndicator.DotIndicator;

import java.util.ArrayList;

import services.AdConfig;
import app.common.DebouncedQuery;
import app.export.ImpressionExporter;
import app.impression.ImpressionSource;
import app.items.ShareItem;
import logging.ErrorLogger;
import app.model.Impression;
import app.model.ValueMode;
import paging.PagerView;
import app.pages.ImpressionAdapter;
import app.render.ImpressionRenderer;
import settings.ImpressionPrefs;
import controls.ui.ShareDialogListener;
import callbacks.ThemeCallback;
import jalrevik.reel.tape.recorder.R;

public class ShareDialog extends ButtonDialog implements PagerView.OnPageChangeListener, DebouncedQuery.Listener, ViewTreeObserver.OnGlobalLayoutListener, ThemeCallback {
    public ViewGroup rootLayout;
    public ImpressionsViewPager pager;
    public EditText valueField;

    /**
     * Must be set before the view is created; it is indexed by pager position in
     * updateValueForPage and by currentPage in onClick.
     */
    public ArrayList<Impression> impressions;
    /**
     * bindViews builds the pager only when this is non-null; updateValueForPage casts it to
     * ImpressionRenderer, so it must be one.
     */
    public ImpressionSource impressionSource;
    /**
     * Each text edit is handed to it, and it reports back through onQueryChanged because listener
     * is set to this dialog.
     */
    public DebouncedQuery valueHelper;

    /**
     * Automatic while the field still holds autoValue, Manual once it differs; applyValueToItems
     * copies it onto every item.
     */
    public ValueMode valueMode;
    public ShareCallback listener;
    /**
     * The last default text that updateValueForPage put in the field; it is used to tell whether
     * the field still shows automatic text.
     */
    public String autoValue = "";
    /**
     * Changed only in onPageSelected; it picks the impression to share and the item that
     * stopOtherItems handles first.
     */
    public int currentPage = 0;
    /**
     * Kept up to date by onGlobalLayout; hideKeyboard and the delete button read it to decide
     * whether to act.
     */
    public boolean keyboardVisible = false;

    @Override
    public final void bindViews(){
        super.bindViews();
        try {
            // Text editor
            valueMode = ValueMode.Automatic;

            valueHelper = new DebouncedQuery();
            valueHelper.listener = this;

            valueField = rootView.findViewById(R.id.ed_value);
            // The field starts empty so that updateValueForPage, which only overwrites empty or
            // automatic text, fills in the default.
            valueField.setText("");
            valueField.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        if (s != null){
                            // The text is not applied here; it reaches the items only through
                            // valueHelper and onQueryChanged.
                            valueHelper.setQuery(s.toString());
                        }
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }
                }
            });

            // Image
            if (impressionSource != null) {
                pager = rootView.findViewById(R.id.pager);
                pager.addPageListener(this);

                ImpressionAdapter pagerAdapter = new ImpressionAdapter(requireContext(), impressionSource, impressions);
                pager.setAdapter(pagerAdapter);
                pager.setOffscreenPageLimit(2);

                // The saved page is read from prefs once; after that the static cache in
                // ImpressionPrefs is reused.
                if (!ImpressionPrefs.impressionPageLoaded) {
                    ImpressionPrefs.impressionPage = ImpressionPrefs.prefs.getInt("ImpressionPage", 0);
                    ImpressionPrefs.impressionPageLoaded = true;
                }
                pager.setCurrentItem(ImpressionPrefs.impressionPage);

                if (!ImpressionPrefs.impressionPageLoaded) {
                    ImpressionPrefs.impressionPage = ImpressionPrefs.prefs.getInt("ImpressionPage", 0);
                    ImpressionPrefs.impressionPageLoaded = true;
                }
                // This fills the field with the default text of the restored page.
                updateValueForPage(ImpressionPrefs.impressionPage);
                final DotIndicator indicator = rootView.findViewById(R.id.indicator);
                indicator.setViewPager(pager);
            }

            CustomImageButton btn_theme = rootView.findViewById(R.id.btn_theme);
            btn_theme.setOnClickListener(this);

            CustomImageButton btn_del = rootView.findViewById(R.id.btn_del);
            btn_del.setOnClickListener(this);

            rootLayout = rootView.findViewById(R.id.root_layout);
            rootLayout.setOnClickListener(this);
            rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }catch (Exception e){
            ErrorLogger.log(e);
        }
    }

    public final void hideKeyboard(){
        try {
            if (keyboardVisible) {
                InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(L.getRootView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }catch (Exception e){
            ErrorLogger.log(e);
        }
    }
    
    /**
     * Sends code 7 to the item on currentPage at once, then posts a StopRunnable for each other
     * item at growing delays. For example, with three items and currentPage 1, item 1 gets it now,
     * item 0 after 100 ms and item 2 after 200 ms.
     */
    public final void stopOtherItems() {
        int stopPeriod = 1;
        int stopDelay = 100;

        try {
            ShareItem currentId = null;

            ImpressionAdapter adapter = (ImpressionAdapter)pager.getAdapter();

            ArrayList<ShareItem> items = adapter.items;

            int size = items.size();

            // The current item stops at once, the others one after another
            if (size > currentPage) {
                ShareItem item = items.get(currentPage);
                currentId = item;
                if (item != null) {
                    item.send((byte)7);
                }
            }

            for (final ShareItem item : items) {
                if (item != currentId) {
                    new Handler().postDelayed(new StopRunnable(item), (stopPeriod++) * stopDelay);
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public final void onPageScrolled(float positionOffset, int position, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        try {
            currentPage = position;

            // The page is written to both the static cache and the stored prefs, so a later dialog
            // starts on it without reading prefs again.
            ImpressionPrefs.impressionPage = position;
            ImpressionPrefs.impressionPageLoaded = true;

            android.content.SharedPreferences.Editor editor = ImpressionPrefs.prefs.edit();
            editor.putInt("ImpressionPage", position);
            editor.apply();

            updateValueForPage(position);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Renders the impression at 1200x630 to get its default text. It replaces the field only when
     * the field is empty or still equals autoValue, so manual edits survive page changes. For
     * example, if autoValue is "A" and the user typed "B", moving to another page keeps "B".
     */
    public final void updateValueForPage(int position) {
        // Nothing happens when the source or list is missing or the position is out of range.
        if ((impressionSource != null) && (impressions != null) && (position >= 0) && (position < impressions.size())) {
            String defValue = ((ImpressionRenderer) impressionSource).render(requireContext(), impressions.get(position), 1200, 630).getDefaultText();
            String currentValue = valueField.getText().toString();

            if (currentValue.isEmpty() || currentValue.equals(autoValue)) {
                // setText also fires the text watcher, so the new default reaches the items
                // through valueHelper.
                valueField.setText(defValue);
                autoValue = defValue;
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_share, null);
        bindViews();

        try {
            // With adjust-resize, the keyboard shrinks the visible frame that onGlobalLayout
            // measures; state-hidden keeps the keyboard closed when the dialog opens.
            k0.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        return rootView;
    }

    @Override
    public final void onQueryChanged(String query) {
        try {
            // For example, if autoValue is "Hello" and the query is "Hello!", the mode becomes
            // Manual.
            valueMode = (query.equals(autoValue)) ? ValueMode.Automatic : ValueMode.Manual;
            applyValueToItems(query);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public final void setViewVisible(int resId, boolean visible) {
        View view = rootView.findViewById(resId);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Calls send with code 2 only on items that need it: those whose mode differs, or, in Manual
     * mode, those whose value differs. In Automatic mode, an item that is already Automatic gets
     * no update even if the text changed.
     */
    public final void applyValueToItems(String query) {
        ImpressionAdapter adapter = (ImpressionAdapter)pager.getAdapter();

        ArrayList<ShareItem> items = adapter.items;
        for (ShareItem item : items) {
            boolean changed = !valueMode.equals(item.valueMode) || ((valueMode == ValueMode.Manual) && !query.equals(item.value));

            if (changed) {
                item.valueMode = valueMode;
                item.value = query;
                item.send((byte)2);
            }
        }
    }

    @Override
    public final void onClick(View v) {
        try {
            // With a null listener the share step is skipped, but the keyboard and closing steps
            // below still run.
            if (v.getId() == R.id.positive_button) {
                if (listener != null) {
                    Impression impression = impressions.get(currentPage);
                    String text = valueField.getText().toString();

                    // The listener must be a ShareDialogListener. Otherwise the cast throws
                    // into the outer catch, and the keyboard hiding and closing below are skipped.
                    ShareDialogListener callback = (ShareDialogListener) listener;
                    o_2 fragment = callback.fragment;
                    try {
                        // A failed share is logged here, so the steps after it still run.
                        ImpressionExporter.share(fragment.requireContext(), fragment.requireContext().getPackageName() + ".fileprovider", callback.animStyles, impression, text);
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }
                }

                hideKeyboard();
                W0(false, false);
            } else if (v.getId() == R.id.negative_button) {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }

                hideKeyboard();
                W0(false, false);
            } else if (v.getId() == R.id.btn_theme) {
                requireContext();
                // The lookup result may be null, and then the click does nothing; otherwise this
                // dialog is passed as the ThemeCallback.
                AdConfig dialog = com.google.android.gms.internal.ads.h_2.m(AdConfig.class);
                if (dialog != null) {
                    dialog.showSelectionDialog(a0(), this);
                }
            } else if (v.getId() == R.id.btn_del) {
                // Clearing the field forces Manual mode and pushes the empty value to every item
                // at once, without waiting for valueHelper.
                valueField.setText("");
                valueMode = ValueMode.Manual;
                applyValueToItems("");
                valueField.requestFocus();

                try {
                    // The keyboard is toggled only while it is hidden, so a visible keyboard is
                    // not toggled closed.
                    if (!keyboardVisible) {
                        InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInputFromWindow(L.getRootView().getWindowToken(), InputMethodManager.SHOW_IMPLICIT, 0);
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }

            } else if (v.getId() == R.id.root_layout) {
                hideKeyboard();
                W0(false, false);
            } else {
                super.onClick(v);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public final void onGlobalLayout() {
        try {
            if (rootLayout != null) {
                Rect rect = new Rect();
                rootLayout.getWindowVisibleDisplayFrame(rect);
                int screenHeight = rootLayout.getRootView().getHeight();

                // The keyboard counts as shown when it covers more than 15% of the screen
                int keypadHeight = screenHeight - rect.bottom;
                boolean currentKeyboardVisible = (keypadHeight > screenHeight * 0.15);
                // The views change only when the state flips, not on every layout pass.
                if (keyboardVisible != currentKeyboardVisible){
                    keyboardVisible = currentKeyboardVisible;

                    setViewVisible(R.id.txt_message_share, !keyboardVisible);
                    setViewVisible(R.id.txt_message_write_title, !keyboardVisible);
                    setViewVisible(R.id.txt_message_select_style, !keyboardVisible);
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * A marker type for listener; onClick casts the listener to ShareDialogListener before using
     * it.
     */
    public interface ShareCallback {

    }
}
