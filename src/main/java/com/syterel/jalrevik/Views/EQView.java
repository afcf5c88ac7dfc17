/*
 * Builds the equalizer panel in code and keeps its bars in step with the player's Equalizer and
 * BassBoost effects, which it looks up through App.instance on every use instead of holding them.
 * reload rebuilds one bar per band from the equalizer's level range and reads the bass boost
 * strength, and a bar moved by hand writes its level back to the effect. The preset list joins the
 * device's presets with rows of the user_eq_presets table; picking one applies it and then
 * reloads, and saving stores the current levels through DatabaseHelper. setFragmentManager must be
 * called before either button's dialog can show.
 */
package com.syterel.jalrevik.Views;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

import app.dialog.EditBoxDialog;
import app.dialog.EqPresetListFragment;
import app.dialog.ListDialog;
import app.storage.DatabaseHelper;
import com.syterel.jalrevik.App;
import jalrevik.reel.tape.recorder.R;
import logging.ErrorLogger;
import model.EqPreset;

/**
 * The equalizer of the volume page: a level bar per band of the player's equalizer, a bass boost
 * strength bar, and the presets (the device's own and the ones the user saved, which can be
 * deleted in the list).
 */
public class EQView extends LinearLayout implements SeekBar.OnSeekBarChangeListener {
    /** Told when a preset turns the bass boost on or off. */
    public interface OnBassBoostEnabledListener {
        /**
         * Called only for user presets saved with bass boost in use, with the preset's stored
         * on/off flag; applyPreset does not change bassBoostEnabled itself.
         */
        void onBassBoostEnabled(boolean enabled);
    }

    /** Presets of the device's equalizer; user presets are of type 2. */
    public static final int TYPE_DEVICE = 1;
    /**
     * applyPreset chooses by this type: device presets go to Equalizer.usePreset, user presets set
     * each saved band level.
     */
    public static final int TYPE_USER = 2;

    /**
     * Used by showPresets and askPresetName to show their dialogs.
     */
    public FragmentManager fragmentManager;
    public OnBassBoostEnabledListener bassBoostListener;
    public final LinearLayout bandsLayout;
    /**
     * Progress is the bass boost strength, 0 to 1000 as the constructor sets it, passed straight
     * to BassBoost.setStrength.
     */
    public final SeekBar bassBoostBar;
    /**
     * Bars in band order; each bar's tag is its band number boxed as a Short, which
     * onProgressChanged casts back.
     */
    public final ArrayList<SeekBar> bandBars = new ArrayList<SeekBar>();
    /**
     * Lowest level of getBandLevelRange; a bar's progress is level minus this, so with a range of
     * -1500..1500 millibels a progress of 1500 means level 0.
     */
    public short minLevel;
    public boolean bassBoostEnabled;
    public ArrayList<EqPreset> presets;

    /**
     * Lays out, top to bottom, a row with the presets and save buttons, the band area, the bass
     * boost label and its bar, then reloads so the bars show the current effect state.
     */
    public EQView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout buttons = new LinearLayout(context);
        Button presetsButton = new Button(context);
        presetsButton.setText(R.string.eq_presets);
        presetsButton.setOnClickListener(v -> showPresets());
        buttons.addView(presetsButton);
        Button saveButton = new Button(context);
        saveButton.setText(R.string.eq_save_preset);
        saveButton.setOnClickListener(v -> askPresetName());
        buttons.addView(saveButton);
        addView(buttons);
        bandsLayout = new LinearLayout(context);
        bandsLayout.setOrientation(VERTICAL);
        addView(bandsLayout);
        TextView bassLabel = new TextView(context);
        bassLabel.setText(R.string.eq_bass_boost);
        addView(bassLabel);
        bassBoostBar = new SeekBar(context);
        bassBoostBar.setMax(1000);
        bassBoostBar.setOnSeekBarChangeListener(this);
        addView(bassBoostBar);
        reload();
    }

    /**
     * Null while the app or its player core is not up; each caller checks for null before use.
     */
    public final Equalizer getEqualizer() {
        return App.instance != null && App.instance.playerCore != null ? App.instance.playerCore.equalizer : null;
    }

    public final BassBoost getBassBoost() {
        return App.instance != null && App.instance.backgroundSync != null ? App.instance.backgroundSync.bassBoost : null;
    }

    public void setFragmentManager(FragmentManager manager) {
        fragmentManager = manager;
    }

    public void setOnBassBoostEnabledListener(OnBassBoostEnabledListener listener) {
        bassBoostListener = listener;
    }

    /** Builds the band bars for the equalizer of the current session and shows its levels. */
    public void reload() {
        // The whole rebuild sits in one try, so a failing effect call leaves the panel as far as
        // it got and is only logged.
        try {
            // Clearing both first keeps bandBars matching the views shown, and leaves it empty
            // when there is no equalizer, which setEnabled takes as its cue to try again.
            bandsLayout.removeAllViews();
            bandBars.clear();
            Equalizer equalizer = getEqualizer();
            if (equalizer != null) {
                short[] range = equalizer.getBandLevelRange();
                minLevel = range[0];
                for (short band = 0; band < equalizer.getNumberOfBands(); band++) {
                    TextView label = new TextView(getContext());
                    // getCenterFreq gives milliHertz, so dividing by 1000 shows Hz; e.g. 60000
                    // shows as 60.
                    label.setText(getContext().getString(R.string.eq_band_hz, equalizer.getCenterFreq(band) / 1000));
                    bandsLayout.addView(label);
                    SeekBar bar = new SeekBar(getContext());
                    // The max spans the whole range, e.g. -1500..1500 gives 3000, and the progress
                    // is the level shifted by minLevel so it starts at 0.
                    bar.setMax(range[1] - range[0]);
                    bar.setProgress(equalizer.getBandLevel(band) - range[0]);
                    bar.setTag(band);
                    bar.setOnSeekBarChangeListener(this);
                    bar.setEnabled(isEnabled());
                    bandsLayout.addView(bar);
                    bandBars.add(bar);
                }
            }
            BassBoost bassBoost = getBassBoost();
            // Detached while the stored strength is shown, so setting the progress cannot write it
            // back to the effect.
            bassBoostBar.setOnSeekBarChangeListener(null);
            bassBoostBar.setProgress(bassBoost != null ? bassBoost.getRoundedStrength() : 0);
            bassBoostBar.setOnSeekBarChangeListener(this);
            // The bar is usable only when its owner has turned bass boost on and the device
            // supports a strength.
            bassBoostBar.setEnabled(bassBoostEnabled && isBassBoostAvailable());
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // An empty bandBars means the last reload found no equalizer; reload tries again and the
        // loop below then sets any new bars to the new state.
        if (bandBars.isEmpty()) {
            reload(); // the bars of an equalizer turned on since the last reload
        }
        for (SeekBar bar : bandBars) {
            bar.setEnabled(enabled);
        }
    }

    public void setBassBoostEnabled(boolean enabled) {
        bassBoostEnabled = enabled;
        bassBoostBar.setEnabled(enabled && isBassBoostAvailable());
    }

    /**
     * Any failure, including a missing App.instance or backgroundSync, counts as not available.
     */
    public boolean isBassBoostAvailable() {
        try {
            BassBoost bassBoost = getBassBoost();
            // Before the first enable there is no effect object yet; the device's support answers.
            return App.instance.backgroundSync.supported && (bassBoost == null || bassBoost.getStrengthSupported());
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags reach the effects; setProgress from reload arrives with fromUser false and
        // stops here.
        if (!fromUser) {
            return;
        }
        try {
            if (seekBar == bassBoostBar) {
                BassBoost bassBoost = getBassBoost();
                if (bassBoost != null) {
                    bassBoost.setStrength((short) progress);
                }
            } else if (getEqualizer() != null) {
                // The tag gives the band and adding minLevel back turns progress into millibels,
                // e.g. progress 2000 with minLevel -1500 sets 500.
                getEqualizer().setBandLevel((Short) seekBar.getTag(), (short) (progress + minLevel));
            }
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Levels are applied on every change, so the start and end of a touch need no work.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /** The device's presets followed by the saved ones. */
    public final ArrayList<EqPreset> loadPresets() {
        // Device presets come first with their index as id, so a list position below
        // getNumberOfPresets is a device preset.
        ArrayList<EqPreset> list = new ArrayList<EqPreset>();
        Equalizer equalizer = getEqualizer();
        if (equalizer != null) {
            for (short i = 0; i < equalizer.getNumberOfPresets(); i++) {
                EqPreset preset = new EqPreset();
                preset.type = TYPE_DEVICE;
                preset.id = i;
                preset.name = equalizer.getPresetName(i);
                list.add(preset);
            }
        }
        // A new helper and database each call; the finally closes it even when the query throws.
        SQLiteDatabase database = new DatabaseHelper(getContext()).getReadableDatabase();
        try {
            // Saved presets come sorted by name, and their columns are read by index in this
            // projection's order.
            Cursor cursor = database.query("user_eq_presets",
                    new String[]{"_id", "_name", "_band_count", "_band_values", "_use_bb", "_bb_enable", "_bb_value"},
                    null, null, null, null, "_name");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    EqPreset preset = new EqPreset();
                    preset.type = TYPE_USER;
                    preset.id = cursor.getInt(0);
                    preset.name = cursor.getString(1);
                    preset.bandCount = cursor.getInt(2);
                    preset.bandValues = cursor.getString(3);
                    preset.useBb = cursor.getInt(4) != 0;
                    preset.bbEnable = cursor.getInt(5) != 0;
                    preset.bbValue = cursor.getInt(6);
                    list.add(preset);
                }
                cursor.close();
            }
        } finally {
            database.close();
        }
        return list;
    }

    public final void showPresets() {
        try {
            // Kept in the field so the selection callback maps a position onto the very list the
            // dialog shows.
            presets = loadPresets();
            EqPresetListFragment dialog = new EqPresetListFragment();
            Bundle args = new Bundle();
            // EqPresetListFragment reads the presets back with getParcelableArrayList.
            args.putParcelableArrayList("source", (ArrayList) presets);
            dialog.T0(args);
            dialog.itemSelectListener = new ListDialog.ItemSelectListener() {
                @Override
                public void onItemSelected(int position) {
                    if (presets != null && position < presets.size()) {
                        applyPreset(presets.get(position));
                    }
                }
            };
            dialog.b1(fragmentManager, "eqPresets");
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Applies the preset to the effects and then reloads so the bars show what was set.
     */
    public final void applyPreset(EqPreset preset) {
        try {
            Equalizer equalizer = getEqualizer();
            if (preset.type == TYPE_USER) {
                // A null string gives no levels, so only the bass boost part can apply; e.g.
                // "-300,0,200" sets three bands in millibels, up to the equalizer's band count.
                String[] levels = preset.bandValues != null ? preset.bandValues.split(",") : new String[0];
                for (short band = 0; equalizer != null && band < levels.length && band < equalizer.getNumberOfBands(); band++) {
                    // A value that is not a number throws and is logged, leaving the bands before
                    // it set and skipping reload.
                    equalizer.setBandLevel(band, Short.parseShort(levels[band].trim()));
                }
                if (preset.useBb) {
                    BassBoost bassBoost = getBassBoost();
                    if (bassBoost != null) {
                        bassBoost.setStrength((short) preset.bbValue);
                    }
                    if (bassBoostListener != null) {
                        bassBoostListener.onBassBoostEnabled(preset.bbEnable);
                    }
                }
            } else if (equalizer != null) {
                equalizer.usePreset((short) preset.id);
            }
            reload();
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Asks for a name in an empty text field; the entered text goes to savePreset.
     */
    public final void askPresetName() {
        try {
            EditBoxDialog dialog = EditBoxDialog.newInstance(R.string.eq_save_preset, R.string.eq_save_preset_message, "", R.attr.attrIconSave);
            dialog.listener = new EditBoxDialog.InputListener() {
                @Override
                public void onTextEntered(String input) {
                    savePreset(input);
                }
            };
            dialog.b1(fragmentManager, "eqSavePreset");
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /** Saves the current band levels and bass boost under the name; a preset of that name is replaced. */
    public final void savePreset(String name) {
        try {
            Equalizer equalizer = getEqualizer();
            if (equalizer == null) {
                return;
            }
            StringBuilder levels = new StringBuilder();
            // Levels joined by commas in band order, e.g. bands at -300, 0 and 200 give
            // "-300,0,200", the form applyPreset splits.
            for (short band = 0; band < equalizer.getNumberOfBands(); band++) {
                if (band > 0) {
                    levels.append(',');
                }
                levels.append(equalizer.getBandLevel(band));
            }
            EqPreset preset = new EqPreset();
            preset.type = TYPE_USER;
            preset.name = name;
            preset.bandCount = equalizer.getNumberOfBands();
            preset.bandValues = levels.toString();
            // Records whether bass boost could be used at save time; applyPreset restores the
            // strength and the on/off flag only when this is true.
            preset.useBb = isBassBoostAvailable();
            preset.bbEnable = bassBoostEnabled;
            // The strength is read from the bar, which reload and drags keep in line with the
            // effect.
            preset.bbValue = bassBoostBar.getProgress();
            new DatabaseHelper(getContext()).saveEqualizerPreset(preset);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
