/*
 * Turns audio-becoming-noisy, headset-plug, media-button and locale-change broadcasts into string
 * actions sent to a ServiceCommander. It records whether a wired headset is plugged, so that only
 * a real unplug pauses playback, and ignores plug broadcasts that arrive within 500 ms of the last
 * one. Play/pause presses are counted: a press with a zero count toggles playback at once, and
 * pressRunnable, posted 850 ms after each press, turns a count of 2 into next-plus-toggle and a
 * count of 3 into previous-plus-toggle. Locale changes are passed on to the registered
 * LocaleListeners.
 */
package com.syterel.mediaservice.HeadsetReceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.view.KeyEvent;

import app.common.PermissionAction;
import app.media.model.HeadsetEvent;
import app.player.ServiceCommander;
import bluetooth.AudioDevices;
import com.google.android.gms.internal.ads.h_2;
import settings.AppSettings;

import java.util.ArrayList;

import logging.ErrorLogger;

public class WiredHeadsetReceiver extends BroadcastReceiver {

    /**
     * Static, so press counting is shared by every receiver instance; guarded by lock when it is
     * changed.
     */
    public static int pressCount = 0;
    public static long lastKeyTime;

    public ServiceCommander playback;

    /**
     * Time of the last handled plug broadcast, used for the 500 ms debounce.
     */
    public long lastPlugTime = 0;
    /**
     * Set in the constructor from the current wired-headset state, then kept up to date by plug
     * and noisy broadcasts.
     */
    public boolean headsetPlugged = false;

    public final Object lock = new Object();

    public final LocaleListeners
            localeListeners = new LocaleListeners();

    /**
     * True while a pressRunnable is posted; cleared in finally once it runs, even if sending an
     * action throws.
     */
    public boolean clickPending = false;

    /**
     * A Handler built with no arguments uses the Looper of the thread that constructs the
     * receiver, so pressRunnable runs on that thread.
     */
    public final Handler handler = new Handler();
    public final Runnable pressRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                synchronized (lock) {
                    // Any count other than 2 or 3 sends nothing here; the count is reset in every
                    // case.
                    if (pressCount == 2) {
                        playback.sendAction("NEXT");
                        playback.sendAction("TOGGLE_PLAYBACK");
                    } else if (pressCount == 3) {
                        playback.sendAction("PREV");
                        playback.sendAction("TOGGLE_PLAYBACK");
                    }
                    pressCount = 0;
                }
            } catch (Exception e) {
                ErrorLogger.error(e);
            } finally {
                clickPending = false;
            }
        }
    };

    public WiredHeadsetReceiver() {
        try {
            playback = h_2.m(ServiceCommander.class);
            if (playback != null)
                headsetPlugged = AudioDevices
                        .isWiredHeadsetConnected(playback.getContext());
        } catch (Exception e) {
            ErrorLogger.error(e);
        }
    }

    public final void handleIntent(Intent intent) {
        switch (intent.getAction()) {
            // Playback pauses on a noisy event only when auto-pause is on and no Bluetooth audio
            // is connected; headsetPlugged is cleared either way.
            case AudioManager.ACTION_AUDIO_BECOMING_NOISY: //DISCONNECT
                if (AppSettings.getAutoPause() &&
                !AudioDevices.isBluetoothAudioConnected(
                playback.getContext())) {
                    playback.sendAction("PAUSE_BECOMING_NOISY");
                    AudioDevices.dispatchRoute(HeadsetEvent.WiredHeadsetDisconnected);
                }
                headsetPlugged = false;
                break;
            case Intent.ACTION_HEADSET_PLUG: {

                // A repeat broadcast within 500 ms is dropped completely, including the state
                // update below.
                if ((System.currentTimeMillis()
                        - lastPlugTime) <= 500) return;
                lastPlugTime = System.currentTimeMillis();

                // A missing extra gives -1, which matches neither branch and leaves headsetPlugged
                // unchanged.
                int state = intent.getIntExtra("state", -1);

                // An unplug pauses only if a plug was recorded earlier, so an unplug with no
                // recorded plug does not pause.
                if (state == 0 && AppSettings.getAutoPause() &&
                        headsetPlugged &&
                !AudioDevices.isBluetoothAudioConnected(
                                playback.getContext())) {
                    playback.sendAction("PAUSE_BECOMING_NOISY");
                    AudioDevices.dispatchRoute(HeadsetEvent.WiredHeadsetDisconnected);
                } else if (state == 1 && AppSettings.getAutoPlay()) {
                    playback.sendAction("HEADSET_PLUGGED");
                    AudioDevices.dispatchRoute(HeadsetEvent.WiredHeadsetConnected);
                }

                switch (state) {
                    case 0: headsetPlugged = false; break;
                    case 1: headsetPlugged = true; break;
                }

            } break;
            case Intent.ACTION_MEDIA_BUTTON: {
                KeyEvent keyEvent = (KeyEvent)intent.getExtras().get(Intent.EXTRA_KEY_EVENT);
                if (keyEvent == null)
                    return;
                // Each press arrives as a down event and an up event; only the down event is
                // counted.
                if (keyEvent.getAction() != KeyEvent.ACTION_DOWN)
                    return;
                switch (keyEvent.getKeyCode()) {
                    case KeyEvent.KEYCODE_HEADSETHOOK:
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                        synchronized (lock) {
                            if (pressCount == 0)
                                playback.sendAction("TOGGLE_PLAYBACK");
                            /* if the button was clicked and waited too long, clear the count */
                            else if ((System.currentTimeMillis() - lastKeyTime) >= (850 * ((pressCount / 2) + .5))) {
                                if (clickPending) handler.removeCallbacks(pressRunnable);
                                pressCount = 0;
                            }
                            lastKeyTime = System.currentTimeMillis();
                            pressCount++;
                            // Each press posts another runnable. For example, presses at 0 and 400
                            // ms toggle at once, then at 850 ms the count of 2 sends NEXT and
                            // TOGGLE_PLAYBACK and resets the count, so the runnable posted at 400
                            // ms finds 0 and does nothing.
                            handler.postDelayed(pressRunnable, 850); /* post the runnable */
                            clickPending = true;
                        }
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PLAY:
                        playback.sendAction("PLAY"); break;
                    case KeyEvent.KEYCODE_MEDIA_PAUSE:
                        playback.sendAction("PAUSE"); break;
                    case KeyEvent.KEYCODE_MEDIA_STOP:
                        playback.sendAction("STOP"); break;
                    case KeyEvent.KEYCODE_MEDIA_NEXT:
                        playback.sendAction("NEXT"); break;
                    case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                        playback.sendAction("PREV"); break;
                }
            } break;
            case Intent.ACTION_LOCALE_CHANGED: {
                // The listener list is inherited from PermissionAction as an Object, so it is cast
                // before iterating.
                ArrayList listeners = (ArrayList) localeListeners.listeners;
                if (listeners != null) {
                    for (LocaleListener listener
                            : (ArrayList<LocaleListener>) listeners)
                        listener.onLocaleChanged();
                }
            } break;
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            // A switch on a null String throws, so intents without an action are ignored here
            // rather than passed on.
            if (intent != null &&
                    intent.getAction() != null)
                handleIntent(intent);
        } catch (Exception e) {
            ErrorLogger.error(e);
        }
    }

    public final class LocaleListeners extends PermissionAction { }
    public interface LocaleListener {
        void onLocaleChanged();
    }
}
