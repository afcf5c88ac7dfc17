package adapters;

import android.content.Context;

import java.util.ArrayList;

import adapter.ActionRowAdapter;
import listeners.AdapterCallback;
import model.EqPreset;

/**
 * The equalizer presets of the preset dialog: the name, and a delete button that goes to
 * actionListener with the row's position.
 */
public final class PresetAdapter extends ActionRowAdapter<EqPreset, PresetAdapter.RowHolder> {
    public PresetAdapter(Context context, ArrayList<EqPreset> items, AdapterCallback callback) {
        super(context, items, callback);
    }

    public static final class RowHolder extends ActionRowAdapter.Holder {
    }

    @Override
    protected RowHolder newHolder() {
        return new RowHolder();
    }

    @Override
    protected String nameOf(EqPreset preset) {
        return preset.name;
    }
}
