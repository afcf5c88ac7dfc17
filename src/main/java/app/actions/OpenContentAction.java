package app.actions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.c0_2;

import com.google.android.gms.internal.ads.u_2;
import com.syterel.layouts.Activities.Library.ActivityAllContent;

import app.common.PermissionAction;
import logging.ErrorLogger;
import controllers.PlaybackController;
import jalrevik.util.AppUtils;

/**
 * Opens the content library directly.
 */
public final class OpenContentAction extends PermissionAction {

    public OpenContentAction(u_2 listener) {
        super(listener);
    }

    @Override
    public final void performAction(Context context, c0_2 fragmentManager) {
        try {
            // AppUtils.getPlaybackController() supplies the current activity; only an Activity can
            // start the library screen, so null or any other value does nothing and logs nothing.
            PlaybackController activity = AppUtils.getPlaybackController();
            if (activity instanceof Activity) {
                Intent intent = new Intent((Activity) activity, ActivityAllContent.class);
                ((Activity) activity).startActivity(intent);
            }
        } catch (Exception ex) {
            // Failures are logged and not rethrown, so the action never breaks its caller.
            ErrorLogger.log(ex);
        }
    }
}
