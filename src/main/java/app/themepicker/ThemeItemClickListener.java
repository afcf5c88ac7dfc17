/*
 * Forwards a grid click in ThemeDialogFragment to its listener with the clicked ThemeEntry, then
 * calls W0 on the dialog. With no item or no listener nothing happens, and exceptions are logged.
 */
package app.themepicker;

import android.view.View;
import android.widget.AdapterView;

import logging.ErrorLogger;

public final class ThemeItemClickListener implements AdapterView.OnItemClickListener {

    public final ThemeDialogFragment dialog;

    public ThemeItemClickListener(ThemeDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int i, long id) {
        try {
            // The cast expects ThemeEntry items; any other type throws ClassCastException, which
            // is logged.
            ThemeEntry themeEntry = (ThemeEntry) parent.getItemAtPosition(i);
            if (themeEntry != null) {
                ThemeDialogFragment.OnThemeSelectedListener listener = dialog.listener;
                if (listener != null) {
                    listener.onThemeSelected(themeEntry);
                    dialog.W0(false, false);
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

}
