/*
 * ButtonDialog variant that inflates the rate-us layout and wires whichever positive and negative
 * buttons it contains to the inherited click handling.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jalrevik.reel.tape.recorder.R;

public class RateUsDialog extends ButtonDialog
{
    @Override
    public final View v0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.dialog_rate_us, null);
        bindViews();
        return rootView;
    }
}
