package app.library.list;

import android.os.Bundle;

import androidx.lifecycle.d0_2;

import common.PreferenceFragmentBase;

import java.util.ArrayList;
import java.util.UUID;

import logging.ErrorLogger;
import session.FragmentRegistration;

/**
 * Each instance gets a fresh UUID and is registered with it in the static list androidx.lifecycle.AppUtils.fragmentReferences. w0 passes
 * that same uuid to d0_2.n before super.w0().
 */
public abstract class UuidRegisteredFragment extends PreferenceFragmentBase {
    public UUID uuid;

    @Override
    public void u0(Bundle savedInstanceState) {
        try {
            super.u0(savedInstanceState);

            uuid = UUID.randomUUID();
            ArrayList<FragmentRegistration> fragments = androidx.lifecycle.AppUtils.fragmentReferences;
            d0_2.n(uuid, fragments);
            fragments.add(new FragmentRegistration(uuid, this));
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    @Override
    public void w0() {
        try {
            d0_2.n(uuid, androidx.lifecycle.AppUtils.fragmentReferences);
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }

        super.w0();
    }
}
