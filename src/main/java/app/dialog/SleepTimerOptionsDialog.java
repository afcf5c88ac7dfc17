/*
 * Edits three sleep timer flags (decreasing, fading out, waiting till the end) with toggles. A tap
 * on a row flips its toggle. The positive button writes all three to the static cache in
 * AppSettings and to prefs. onCreateView first binds the views, then loads any flag not yet cached
 * from prefs (defaults true, true and false) and sets the toggles to match.
 */
package app.dialog;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import logging.ErrorLogger;
import settings.AppSettings;
import jalrevik.reel.tape.recorder.R;

public class SleepTimerOptionsDialog extends ButtonDialog {

    public ToggleButton decreaseToggle;
    public ToggleButton fadeOutToggle;
    public ToggleButton waitToggle;
    public View decreaseLayout;
    public View fadeOutLayout;
    public View waitLayout;

    @Override
    public final void bindViews() {
        super.bindViews();
        try {
            decreaseToggle = rootView.findViewById(R.id.tgl_decrease);
            // A tap on the toggle itself flips it by its own handling, matches no branch in
            // onClick, and goes only to super.onClick.
            decreaseToggle.setOnClickListener(this);

            fadeOutToggle = rootView.findViewById(R.id.tgl_fade_out);
            fadeOutToggle.setOnClickListener(this);

            waitToggle = rootView.findViewById(R.id.tgl_wait);
            waitToggle.setOnClickListener(this);

            decreaseLayout = rootView.findViewById(R.id.lay_decrease);
            // Row taps flip the matching toggle in onClick, so the whole row works as a switch.
            decreaseLayout.setOnClickListener(this);
            fadeOutLayout = rootView.findViewById(R.id.lay_fade_out);
            fadeOutLayout.setOnClickListener(this);
            waitLayout = rootView.findViewById(R.id.lay_wait);
            waitLayout.setOnClickListener(this);
        }catch (Exception e){
            ErrorLogger.log(e);
        }
    }

    @Override
    public final void onClick(View v) {
        try {
            if (v.getId() == R.id.positive_button) {
                // The value and its loaded flag are set together, so later readers use the cache
                // instead of reading prefs again.
                boolean decreasing = AppSettings.sleepTimerDecreasing = decreaseToggle.isChecked();
                AppSettings.sleepTimerDecreasingLoaded = true;
                SharedPreferences.Editor editor = AppSettings.prefs.edit();
                editor.putBoolean("SleepTimerDecreasing", decreasing);
                // apply saves in the background; the cached field already holds the new value for
                // readers in this process.
                editor.apply();

                boolean fadingOut = AppSettings.sleepTimerFadingOut = fadeOutToggle.isChecked();
                AppSettings.sleepTimerFadingOutLoaded = true;
                SharedPreferences.Editor fadeOutEditor = AppSettings.prefs.edit();
                fadeOutEditor.putBoolean("SleepTimerFadingOut", fadingOut);
                fadeOutEditor.apply();

                boolean waitTillEnd = AppSettings.sleepTimerWaitTillEnd = waitToggle.isChecked();
                AppSettings.sleepTimerWaitTillEndLoaded = true;
                SharedPreferences.Editor waitEditor = AppSettings.prefs.edit();
                waitEditor.putBoolean("SleepTimerWaitTillEnd", waitTillEnd);
                waitEditor.apply();
            } else if (v.getId() == R.id.lay_decrease) {
                decreaseToggle.setChecked(!decreaseToggle.isChecked());
            } else if (v.getId() == R.id.lay_fade_out) {
                fadeOutToggle.setChecked(!fadeOutToggle.isChecked());
            } else if (v.getId() == R.id.lay_wait) {
                waitToggle.setChecked(!waitToggle.isChecked());
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        // This runs after every click, including row taps and a logged failure, so the base class
        // handles its buttons.
        super.onClick(v);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_sleep_timer_options, null);

        // bindViews must run first, because the code below sets the toggles it finds.
        bindViews();

        try {
            // A flag is read from prefs only if not cached yet; a missing key gives true here,
            // true for fading out and false for waiting till the end.
            if (!AppSettings.sleepTimerDecreasingLoaded) {
                AppSettings.sleepTimerDecreasing = AppSettings.prefs.getBoolean("SleepTimerDecreasing", true);
                AppSettings.sleepTimerDecreasingLoaded = true;
            }
            decreaseToggle.setChecked(AppSettings.sleepTimerDecreasing);

            if (!AppSettings.sleepTimerFadingOutLoaded) {
                AppSettings.sleepTimerFadingOut = AppSettings.prefs.getBoolean("SleepTimerFadingOut", true);
                AppSettings.sleepTimerFadingOutLoaded = true;
            }
            fadeOutToggle.setChecked(AppSettings.sleepTimerFadingOut);

            if (!AppSettings.sleepTimerWaitTillEndLoaded) {
                AppSettings.sleepTimerWaitTillEnd = AppSettings.prefs.getBoolean("SleepTimerWaitTillEnd", false);
                AppSettings.sleepTimerWaitTillEndLoaded = true;
            }
            waitToggle.setChecked(AppSettings.sleepTimerWaitTillEnd);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        return rootView;
    }
}
