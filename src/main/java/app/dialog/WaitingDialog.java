/*
 * Inflates a waiting layout and, when the "title" argument holds a string resource id, shows that
 * string in the title view.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.m_2;

import logging.ErrorLogger;
import jalrevik.reel.tape.recorder.R;

public class WaitingDialog extends m_2 {
    public View rootView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        rootView = inflater.inflate(R.layout.dialog_waiting, null);

        try {
            int title = m.getInt("title", -1);
            // -1 is the default for a missing key, and then the layout's own title text stays.
            if (title != -1) {
                ((TextView)rootView.findViewById(R.id.txtTitle)).setText(getResources().getString(title));
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        return rootView;
    }
}
