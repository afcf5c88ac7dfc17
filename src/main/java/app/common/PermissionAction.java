/*
 * Base for actions that run only after a permission check. runIfPermitted asks the showcase
 * activity for permission request 71001 and calls the subclass's performAction on success;
 * otherwise it shows a denied toast.
 */
package app.common;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.c0_2;

import com.google.android.gms.internal.ads.u_2;

import java.util.ArrayList;

import ui.theme.AppHelpers;
import logging.ErrorLogger;
import jalrevik.reel.tape.recorder.R;

public abstract class PermissionAction {
    public Object listeners;

    public PermissionAction() {
    }

    public PermissionAction(u_2 pendingAction) {
        listeners = pendingAction;
    }

    public final void add(Object item) {
        // The list is created lazily on the first add, so remove before any add does nothing.
        if ((ArrayList<Object>) listeners == null)
            listeners = new ArrayList<Object>();
        ((ArrayList<Object>) listeners).add(item);
    }

    public final void remove(Object item) {
        if ((ArrayList<Object>) listeners != null)
            ((ArrayList<Object>) listeners).remove(item);
    }

    public void performAction(Context context, c0_2 activityContext) {
    }

    public final void runIfPermitted(Context context, c0_2 activityContext) {
        try {
            boolean permitted = false;
            // Permission counts as refused when listeners is null or there is no showcase
            // activity, which leads to the toast.
            if ((u_2) listeners != null && AppHelpers.getShowcaseActivity() != null)
                permitted = AppHelpers.getShowcaseActivity().requestPermissions2(71001, false);

            if (permitted)
                performAction(context, activityContext);
            else {
                Toast.makeText(context, R.string.read_external_storage_permission_denied, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // Any exception from the check or from performAction is logged, not rethrown.
            ErrorLogger.log(e);
        }
    }

}
