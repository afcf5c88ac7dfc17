/*
 * Opens the store listing of the app whose OtherApp sits in the tapped view's tag. The
 * LicenseDialog used for this is looked up on each tap; a missing tag or lookup does nothing.
 */
package app.handler;

import android.view.View;

import app.dialog.TryOtherAppsDialog;
import app.promo.OtherApp;
import logging.ErrorLogger;
import services.LicenseDialog;

/**
 * A tap on an app of the "try other apps" pager opens its store page.
 */
public final class OtherAppClickListener implements View.OnClickListener {
    public final TryOtherAppsDialog dialog;

    public OtherAppClickListener(TryOtherAppsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        try {
            OtherApp app = (OtherApp) view.getTag();
            LicenseDialog links = com.google.android.gms.internal.ads.h_2.m(LicenseDialog.class);
            if (app != null && links != null) {
                // requireContext throws once the dialog is detached; that is caught below and
                // logged, like any other failure.
                links.openStoreListing(dialog.requireContext(), app.packageName);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
