/*
 * Lets the user pick a sleep timer setting from a NumberPicker whose rows are the
 * pref_sleep_timings_entries strings. The row index is the SleepTimerOption ordinal, both when the
 * picker is filled and when the positive button saves the pick to AppSettings.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syterel.views.Views.NumberPicker.NumberPicker;

import logging.ErrorLogger;
import app.media.model.SleepTimerOption;
import settings.AppSettings;
import jalrevik.reel.tape.recorder.R;

public class SleepTimerDialog extends ButtonDialog {
    public NumberPicker numberPicker;

    @Override
    public final void bindViews() {
        super.bindViews();
        try {
            numberPicker = rootView.findViewById(R.id.number_picker);

            String[] options = requireContext().getResources().getStringArray(R.array.pref_sleep_timings_entries);
            numberPicker.setDisplayedValues(options);
            numberPicker.setMinValue(0);
            numberPicker.setMaxValue(options.length - 1);
            // The picker row is the enum ordinal, so the string array must list entries in
            // SleepTimerOption order.
            numberPicker.setValue(AppSettings.getSleepTimer().ordinal());
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public final void onClick(View v) {
        try {
            if (v.getId() == R.id.positive_button) {
                int selection = numberPicker.getValue();
                // The check keeps an array longer than the enum from indexing past values(); such
                // a row is not saved.
                if ((selection >= 0) && (selection < SleepTimerOption.values().length)) {
                    AppSettings.setSleepTimer(SleepTimerOption.values()[selection]);
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        // This runs for every click, even after a logged exception, so the base class still
        // handles the buttons.
        super.onClick(v);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_sleep_timer, null);
        bindViews();
        return rootView;
    }
}
