/*
 * Runs when the delete box is confirmed. It removes the preset held here from the list fragment's
 * adapter and, depending on the preset's type, from the database as well.
 */
package app.dialog;

import android.content.Context;

import adapters.PresetAdapter;
import app.support.Preconditions;
import logging.ErrorLogger;
import model.EqPreset;
import app.storage.DatabaseHelper;

public final class PresetDeleteCallback implements ButtonDialog.ConfirmListener {

    public final EqPresetListFragment fragment;
    public final EqPreset preset;

    public PresetDeleteCallback(EqPresetListFragment fragment, EqPreset preset) {
        this.fragment = fragment;
        this.preset = preset;
    }

    @Override
    public final void onConfirm() {
        EqPresetListFragment f = fragment;
        EqPreset eqPreset = preset;
        try {
            Context context = (Context) common.Preconditions.unwrap(f.contextRef);
            // Once the weakly held context is gone nothing happens, and the preset stays both in
            // the list and in the database.
            if (context != null) {
                PresetAdapter presetAdapter = (PresetAdapter) f.listView.getAdapter();
                DatabaseHelper databaseHelper = new DatabaseHelper(context);
                // Only presets of type 2 are deleted from the database; every preset is
                // removed from the list.
                if(eqPreset.type == 2) {
                    Preconditions.deleteById(databaseHelper, eqPreset.id);
                }
                presetAdapter.remove(eqPreset);
                // Tells the adapter to redraw so the removed row disappears at once.
                presetAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
