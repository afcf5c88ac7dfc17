package format;

import app.dialog.ListDialog;
import app.settings2.DisplaySettings;
import display.AnimationQuality;
import logging.ErrorLogger;

/**
 * A listener object (the shrinker merged several small listeners into this class): as the
 * animation-quality choice of the rendering settings it stores the picked quality.
 */
public final class LogFormatter implements ListDialog.ItemSelectListener, app.dialog.ButtonDialog.CancelListener, app.popup.PopupBase.OnDismissListener {
    @Override
    public void onItemSelected(int position) {
        try {
            if (position >= 0 && position < AnimationQuality.values().length) {
                DisplaySettings.setAnimationQuality(AnimationQuality.values()[position]);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /** As the other-apps prompt's cancel listener (ReviewPromptActivity): closing the prompt is all. */
    @Override
    public void onCancel() {
    }

    /** As the dismiss listener of a player pop-up menu: closing the menu needs nothing more. */
    @Override
    public void onDismiss() {
    }
}
