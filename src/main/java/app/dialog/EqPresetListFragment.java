/*
 * Lists the EQ presets passed in the arguments and lets the user delete one after confirming.
 * setupList builds a PresetAdapter over the "source" list, with this fragment as its action
 * listener. onActionClick opens a yes/no box whose PresetDeleteCallback does the removal, using
 * the context that s0 keeps in contextRef.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import adapters.PresetAdapter;
import ui.dialogs.DialogButtons;
import listeners.ActionListener;
import logging.ErrorLogger;
import model.EqPreset;
import jalrevik.reel.tape.recorder.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class EqPresetListFragment extends ListDialog implements ActionListener {
	/**
	 * Held weakly so it does not keep the context alive; PresetDeleteCallback gets null once the
	 * context is gone and then does nothing.
	 */
	public WeakReference<Context> contextRef;

    @Override
    public final void setupList(ListView listView, Bundle argumentsBundle) {
        try {
            // A null arguments bundle throws here and is logged, which leaves the list without an
            // adapter.
            ArrayList arrayList = argumentsBundle.getParcelableArrayList("source");

            PresetAdapter adapter = new PresetAdapter(rootView.getContext(), arrayList, this);
            adapter.actionListener = this;
            listView.setAdapter(adapter);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public final void refreshRow(View view, int i) {
        try {
            if(listView != null && listView.getAdapter() != null && view != null) {
                // Rows without a holder in their tag are skipped; otherwise only that row is
                // redrawn through updateRow, not the whole list.
                if(view.getTag() != null) {
                    PresetAdapter.RowHolder holder = (PresetAdapter.RowHolder) view.getTag();
                    if(holder != null) {
                        PresetAdapter adapter = (PresetAdapter) listView.getAdapter();
                        adapter.updateRow(i, holder);
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public final void s0(Context context) {
        super.s0(context);
        try {
            this.contextRef = new WeakReference<Context>(context);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public final void onActionClick(View view, int itemIndex) {
        try {
            // itemIndex is the adapter position; a null item opens no box.
            EqPreset eqPreset = (EqPreset) listView.getAdapter().getItem(itemIndex);
            if(eqPreset != null) {
                MessageBoxDialog messageBoxDialog = MessageBoxDialog.newInstanceFromResources(requireContext(), R.string.msgbox_delete_eq_preset, R.string.msgbox_delete_eq_preset_desc, DialogButtons.YesNo, R.attr.attrIconTrashCan);
                messageBoxDialog.confirmListener = new PresetDeleteCallback(this, eqPreset);
                messageBoxDialog.b1(a0(), "deleteUserEQPreset");
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
