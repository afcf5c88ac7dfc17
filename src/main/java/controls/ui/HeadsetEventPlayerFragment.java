/*
 * Adds a headset-event overlay to the transport fragment. bindViews hides the overlay and prepares
 * a fade-in that is handed a fade-out through its listener. onHeadsetEvent then sets a themed icon
 * for the event and starts that fade-in. Both steps log and swallow their failures.
 */
package controls.ui;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import graphics.BitmapUtils;
import headset.HeadsetEventIcons;
import headset.HideOnEndListener;
import headset.ShowThenFadeListener;
import logging.ErrorLogger;
import app.media.model.HeadsetEvent;
import jalrevik.reel.tape.recorder.R;

public abstract class HeadsetEventPlayerFragment extends TransportFragment {

    public View headsetEventView;
    public AlphaAnimation fadeInAnimation;

    @Override
    public void bindViews() {
        super.bindViews();
        try {
            headsetEventView = rootView.findViewById(R.id.headset_event_body);
            // A layout without the overlay leaves fadeInAnimation null, and onHeadsetEvent then
            // skips the animation because the view is null as well.
            if (headsetEventView == null) {
                return;
            }
            // Drawn above its siblings so the player views do not cover the overlay.
            headsetEventView.bringToFront();
            headsetEventView.setVisibility(View.GONE);
            AlphaAnimation outAnimation = new AlphaAnimation(1f, 0f);
            outAnimation.setDuration(500);
            outAnimation.setAnimationListener(new HideOnEndListener(headsetEventView));
            AlphaAnimation inAnimation = new AlphaAnimation(0f, 1f);
            inAnimation.setDuration(350);
            // The 350 ms fade-in's listener gets the view and the 500 ms fade-out, and the
            // fade-out's own listener holds the view.
            inAnimation.setAnimationListener(new ShowThenFadeListener(headsetEventView, outAnimation));
            fadeInAnimation = inAnimation;
        } catch (Exception exc) {
            ErrorLogger.logException(exc);
        }
    }

    @Override
    public void onHeadsetEvent(HeadsetEvent event) {
        try {
            ImageView imageView = rootView.findViewById(R.id.headset_event_icon);
            if (imageView != null) {
                imageView.setImageResource(BitmapUtils.getThemedResourceId(
                        HeadsetEventIcons.iconFor(event), Z().getTheme()));
            }
            if (headsetEventView != null) {
                headsetEventView.startAnimation(fadeInAnimation);
            }
        } catch (Exception exc) {
            ErrorLogger.logException(exc);
        }
    }
}
