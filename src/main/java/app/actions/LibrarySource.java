package app.actions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.c0_2;

import com.google.android.gms.internal.ads.u_2;

import app.common.PermissionAction;
import logging.ErrorLogger;

/**
 * Lets the user pick music or playlist files from the device or a cloud provider; the main
 * screen imports the picked files when the pick (request 3897) returns.
 */
public final class LibrarySource extends PermissionAction {

    public LibrarySource(u_2 listener) {
        super(listener);
    }

    @Override
    public final void performAction(Context context, c0_2 fragmentManager) {
        try {
            // Only an Activity can start the pick; its onActivityResult imports the files.
            if (context instanceof Activity) {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"audio/*", "audio/x-mpegurl", "application/vnd.apple.mpegurl"});
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                ((Activity) context).startActivityForResult(intent, 3897);
            }
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }
}
