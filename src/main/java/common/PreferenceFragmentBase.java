package common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.o_2;
import androidx.fragment.app.q_2;

import java.util.ArrayList;

import logging.ErrorLogger;

/**
 * A settings screen: a fragment that inflates preferences (android.preference) from XML and shows
 * them in the list (android:id/list) of its layout. Subclasses give the layout and add their
 * preferences in u0 after super.u0.
 */
public abstract class PreferenceFragmentBase extends o_2 {
    public static final int FIRST_REQUEST_CODE = 100;

    public PreferenceManager preferenceManager;
    public PreferenceScreen preferenceScreen;
    public ListView listView;
    /** The lifecycle state (shrunk g of Fragment.mState): -1 before attach, 0 attached, 1 created. */
    public int g = -1;
    /** Registrations queued before attach (shrunk X of mOnPreAttachedListeners); run on attach. */
    public final ArrayList<q_2> X = new ArrayList<>();

    public abstract int getLayoutResId();

    public void addPreferencesFromResource(int preferencesResId) {
        preferenceScreen = preferenceManager.inflateFromResource(Z(), preferencesResId, preferenceScreen);
        bindPreferences();
    }

    public Preference findPreference(CharSequence key) {
        if (preferenceScreen == null) {
            return null;
        }
        return preferenceScreen.findPreference(key);
    }

    public void launchIntent(Intent intent) {
        try {
            startActivity(intent);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public final void bindPreferences() {
        if (preferenceScreen != null && listView != null) {
            preferenceScreen.bind(listView);
        }
    }

    @Override
    public void s0(Context context) {
        super.s0(context);
        g = 0;
        for (q_2 listener : X) {
            listener.a();
        }
        X.clear();
    }

    @Override
    public void u0(Bundle savedInstanceState) {
        super.u0(savedInstanceState);
        g = 1;
        preferenceManager = new PreferenceManager(Z(), FIRST_REQUEST_CODE);
    }

    @Override
    public View v0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        listView = view.findViewById(android.R.id.list);
        bindPreferences();
        return view;
    }

    @Override
    public void w0() {
        listView = null;
        super.w0();
    }
}
