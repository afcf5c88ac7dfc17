/*
 * Full-screen style help overlay built on ButtonDialog. Its dialog is a HelpOverlayDialog, which
 * reports back presses as cancels. The round button calls confirmListener, and a tap on the root
 * layout only closes the overlay.
 */
package app.dialog2;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syterel.views.Views.CircleButton.CircleButton;

import app.dialog.ButtonDialog;
import logging.ErrorLogger;
import jalrevik.reel.tape.recorder.R;

public class HelpOverlayFragment extends ButtonDialog {

    public static final int NO_FLAGS;

    static {
        NO_FLAGS = 0;
    }

    @Override
    public final Dialog X0() {
        // The dialog keeps a reference to this fragment so its back handling can reach
        // cancelListener.
        return new HelpOverlayDialog(this, Z(), e0_3);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is set before bindViews reads it.
        rootView = inflater.inflate(R.layout.dialog_help, null);
        bindViews();
        return rootView;
    }

    @Override
    public final void bindViews(){
        super.bindViews();

        try
        {
            final CircleButton button = (CircleButton) rootView.findViewById(R.id.btn_fab);
            button.setOnClickListener(this);

            final ViewGroup rootLayout = (ViewGroup) rootView.findViewById(R.id.root_layout);
            // A listener on the root layout lets taps on the background close the overlay.
            rootLayout.setOnClickListener(this);
        }
        catch (Exception e)
        {
            ErrorLogger.log(e);
        }
    }

    @Override
    public final void onClick(View v)
    {
        try {
            int id = v.getId();
            // Example: a tap on btn_fab calls confirmListener when one is set, then reaches
            // W0(false, false); a tap on root_layout reaches that same call with no callback.
            if (id == R.id.btn_fab)
            {
                if (confirmListener!=null)
                    confirmListener.onConfirm();
            }
            else if (id == R.id.root_layout)
            {
                // a tap outside the content only closes the overlay
            } else {
                // Any other id goes to the base handler, and the early return skips W0.
                super.onClick(v);
                return;
            }
            W0(false, false);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
