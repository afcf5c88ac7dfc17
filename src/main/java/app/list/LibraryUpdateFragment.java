/*
 * Shows library-update progress on list screens: a processing view while the media library state
 * is Running or Prepared, and a done view that appears on Done and then fades out. bindViews finds
 * both views, subscribes to the MediaLibrary's state listeners and applies its current state. w0
 * unsubscribes before calling super.w0. Every state change passes through updateProgressViews,
 * which also owns the fade animation.
 */
package app.list;

import android.view.View;
import android.view.animation.AlphaAnimation;

import libraryupdate.LibraryUpdateListener;
import playback.PlaybackState;
import playback.MediaLibrary;

import logging.ErrorLogger;

import jalrevik.reel.tape.recorder.R;

public abstract class LibraryUpdateFragment extends LibrarySelectionFragment
        implements LibraryUpdateListener {
    public View processingView;
    public View doneView;
    public AlphaAnimation fadeAnimation;

    @Override
    public final void onPlaybackState(PlaybackState state) {
        try {

            // Running and Prepared both count as in progress. Done first calls onUpdateDone(true)
            // and then shows the done view. Any other state hides both views.
            if ((state == PlaybackState.Running) || (state == PlaybackState.Prepared)) {
                updateProgressViews(true, false);
            } else if ((state == PlaybackState.Done)) {
                onUpdateDone(true);
                updateProgressViews(false, true);
            } else {
                updateProgressViews(false, false);
            }
        } catch (Exception e) {
            ErrorLogger.report(e);
        }
    }

    @Override
    public abstract void onUpdateDone(boolean successful);

    @Override
    public final void bindViews(View v) {
        // super.bindViews runs outside the try, so its failures are not reported here.
        super.bindViews(v);
        try {

            processingView = v.findViewById(R.id.library_update_process);
            doneView = v.findViewById(R.id.library_update_done);

            MediaLibrary manager = com.google.android.gms.internal.ads.h_2.m(MediaLibrary.class);
            if (manager != null) {
                // register callback and apply current status
                manager.getStateListeners().add(this);
                // Syncs to the state at bind time, so a screen opened mid-update shows the
                // processing view right away; a Done state is treated as idle here and shows
                // nothing.
                boolean preparing = manager.getState() == PlaybackState.Running
                        || manager.getState() == PlaybackState.Prepared;
                updateProgressViews(preparing, false);
            } else {
                updateProgressViews(false, false);
            }
        } catch (Exception e) {
            ErrorLogger.report(e);
        }
    }

    /**
     * Each view is null-checked because a layout may lack either one. The fade runs 500 ms from
     * opaque to transparent, is built once and reused, and its listener hides the done view when
     * it ends.
     */
    public final void updateProgressViews(boolean preparing, boolean done) {
        try {
            if (processingView != null) processingView.setVisibility(preparing ? View.VISIBLE : View.GONE);
            if (doneView != null) {
                if (fadeAnimation == null) {
                    fadeAnimation = new AlphaAnimation(1F, 0F);
                    fadeAnimation.setDuration(500);
                    fadeAnimation.setAnimationListener(new FadeOutListener(this));
                }
                doneView.setVisibility(done ? View.VISIBLE : View.GONE);
                // The done view stays fully visible for 3000 ms before the fade starts, so it
                // disappears about 3.5 s after Done.
                if (done)
                    doneView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                doneView.startAnimation(fadeAnimation);
                            } catch (Exception e) {
                                ErrorLogger.report(e);
                            }
                        }
                    }, 3000);
            }
        } catch (Exception e) {
            ErrorLogger.report(e);
        }
    }

    @Override
    public void w0() {
        try {
            MediaLibrary manager = com.google.android.gms.internal.ads.h_2.m(MediaLibrary.class);
            if (manager != null) {
                // Stops state callbacks to this fragment; super.w0 runs after the try, even if the
                // removal fails.
                manager.getStateListeners().remove(this);
            }

        } catch (Exception e) {
            ErrorLogger.report(e);
        }
        super.w0();
    }
}
