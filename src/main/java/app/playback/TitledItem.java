/*
 * Visibility-aware fragment that also exposes a string tag.
 */
package app.playback;

import app.ui.fragment.VisibilityAwareFragment;

public interface TitledItem extends VisibilityAwareFragment {

    String getTag();

}
