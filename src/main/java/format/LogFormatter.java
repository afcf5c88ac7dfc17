package format;

import app.dialog.ListDialog;
import app.settings2.DisplaySettings;
import display.AnimationQuality;
import logging.ErrorLogger;

/**
 * A listener object (the shrinker merged several small listeners into this class): as the
 * animation-quality choice of the rendering settings it stores the picked quality.
 */
public final class LogFormatter implements ListDialog.ItemSelectListener {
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
}
