/*
 * Adds press-and-hold seeking to the forward and rewind keys, active only when
 * DisplaySettings.isRewind() is true. On press, the fragment records the time and the current play
 * state, pauses playback and schedules rewindTask 250 ms later. On release or cancel, it removes
 * the task, then sends NEXT or PREV for presses shorter than 500 ms, or seeks to the music bar
 * position for longer ones. Afterwards it restores PLAY or PAUSE according to the saved state. The
 * fragment is added to the music bar's listeners in bindViews and removed in w0.
 */
package controls.ui;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.d0_2;

import app.media.model.SeekDirection;
import app.playback2.PlaybackState2;
import app.settings2.DisplaySettings;
import logging.ErrorLogger;
import jalrevik.reel.tape.recorder.R;
import tracking.TouchTracker;

public abstract class TransportFragment extends VolumeControlFragment implements View.OnTouchListener {
    /**
     * Uses the no-argument constructor, so it is bound to the looper of the thread that constructs
     * the fragment.
     */
    public final Handler handler = new Handler();
    /**
     * Sends a single REWIND action each time it runs; it is posted once per press and not reposted
     * here.
     */
    public final Runnable rewindTask = new Runnable() {
        @Override
        public void run() {
            try {
                playerController.sendAction("REWIND");
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    };

    /**
     * Start time of the current press, read on release to measure how long it lasted.
     */
    public long pressTime;
    /**
     * Play state saved at press time, or set to Paused by onPaused; decides whether release
     * resumes with PLAY or PAUSE.
     */
    public PlaybackState2 previousState;

    @Override
    public void bindViews() {
        try {
            super.bindViews();
            // Registration here is undone in w0.
            musicBar.listeners.add(this);
            forwardButton.setOnTouchListener(this);
            rewindButton.setOnTouchListener(this);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int eventId;
        long msTouch;

        // With the setting off, the method returns false at once and the buttons behave as plain
        // buttons.
        if (!DisplaySettings.isRewind()) {
            return false;
        }

        eventId = event.getAction();

        if (v.getId() == R.id.key_fwd) {
            if (songInfo == null) {
                return false;
            }

            if (eventId == MotionEvent.ACTION_DOWN) {
                // seeking forward
                seekDirection = SeekDirection.Forward;
                pressTime = System.currentTimeMillis();
                // The state is saved before pausing, so release can restore whatever was playing
                // when the key went down.
                previousState = playState;

                playerController.pause("PAUSE");
                handler.postDelayed(rewindTask, 250L);
                onPlayerShown();
            } else if (eventId == MotionEvent.ACTION_UP || eventId == MotionEvent.ACTION_CANCEL) {
                // For example, a 200 ms press sends NEXT, while an 800 ms press seeks to the bar's
                // current position.
                msTouch = System.currentTimeMillis() - pressTime;

                // remove tasks from queue
                handler.removeCallbacks(rewindTask);

                // seek forward short: just the next file. seek forward long: rewind to position
                if (msTouch < 500L) {
                    playerController.sendAction("NEXT");
                } else {
                    playerController.seekTo((int) musicBar.getPosition());
                }

                // continue playback
                if (previousState == PlaybackState2.Playing) {
                    playerController.sendAction("PLAY");
                } else {
                    playerController.sendAction("PAUSE");
                }

                onPlayerSetup();
            }

            // The tracker is notified after every event on this key, including moves; when none is
            // registered, the method returns false without notifying.
            TouchTracker instanceOf = d0_2.g(TouchTracker.class);
            if (instanceOf == null) {
                return false;
            }

            instanceOf.notifyTouch();
        } else if (v.getId() == R.id.key_rwd) {
            if (songInfo == null) {
                return false;
            }

            if (eventId == MotionEvent.ACTION_DOWN) {
                // Mirrors the forward branch, with PREV for a short press.
                seekDirection = SeekDirection.Backward;
                pressTime = System.currentTimeMillis();
                previousState = playState;

                playerController.pause("PAUSE");
                handler.postDelayed(rewindTask, 250L);
                onPlayerShown();
            } else if (eventId == MotionEvent.ACTION_UP || eventId == MotionEvent.ACTION_CANCEL) {
                // get time difference
                msTouch = System.currentTimeMillis() - pressTime;

                // remove tasks from queue
                handler.removeCallbacks(rewindTask);

                // seek previous short: just the previous file. seek back long: seek to
                // position
                if (msTouch < 500L) {
                    playerController.sendAction("PREV");
                } else {
                    playerController.seekTo((int) musicBar.getPosition());
                }

                // continue playback
                if (previousState == PlaybackState2.Playing) {
                    playerController.sendAction("PLAY");
                } else {
                    playerController.sendAction("PAUSE");
                }

                onPlayerSetup();
            }

            TouchTracker instanceOf = d0_2.g(TouchTracker.class);
            if (instanceOf == null) {
                return false;
            }

            instanceOf.notifyTouch();
        }
        // Always returns false, so the touch is never consumed and the button still gets its own
        // handling of the event.
        return false;
    }

    @Override
    public final void onPaused() {
        try {
            // Marking the saved state as Paused makes a later key release send PAUSE rather than
            // PLAY.
            previousState = PlaybackState2.Paused;
            playerController.sendAction("PAUSE");
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public void w0() {
        try {
            if (musicBar != null) {
                // Guarded because musicBar may never have been bound if bindViews failed.
                musicBar.listeners.remove(this);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        super.w0();
    }
}
