package androidx.appcompat.widget;

import app.audio.quality.QualityLevel;
import app.dialog.ListDialog;
import app.settings2.DisplaySettings;
import logging.ErrorLogger;

/**
 * A listener object of the app (the shrinker merged several small listeners into this class and
 * gave it a library package): as the texture-quality choice of the rendering settings it stores
 * the picked quality.
 */
public final class z_2 implements ListDialog.ItemSelectListener, app.dialog.ButtonDialog.ConfirmListener, app.popup.PopupBase.OnDismissListener {
    @Override
    public void onItemSelected(int position) {
        try {
            if (position >= 0 && position < QualityLevel.values().length) {
                DisplaySettings.setTextureQuality(QualityLevel.values()[position]);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /** As the audio-permission dialog's confirm listener (PermissionActivity.showInfoDialog): asks for the permission. */
    @Override
    public void onConfirm() {
        try {
            com.syterel.jalrevik.Activities.ShowcaseActivity activity = ui.theme.AppHelpers.getShowcaseActivity();
            if (activity != null) {
                activity.requestRecordPermission();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /** As the dismiss listener of a player pop-up menu: closing the menu needs nothing more. */
    @Override
    public void onDismiss() {
    }

    /** An outlined pass-through of a StaticLayout builder (TextDrawer builds it right after). */
    public static android.text.StaticLayout.Builder g(android.text.StaticLayout.Builder builder) {
        return builder;
    }
}
