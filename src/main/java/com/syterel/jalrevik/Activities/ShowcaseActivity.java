/*
 * Hosts the main screen and drives the media playback service only by sending named actions
 * through a ServiceCommander. onCreate installs the splash helper, colours the system bars from
 * the configured theme, and registers wired and Bluetooth headset receivers. It then asks the
 * service for its session and state, and after one second schedules either the privacy-policy task
 * or the return task. The stateRequested flag links onCreate, onStart and onStop, so onStart
 * re-sends KEEP_ALIVE and GET_STATE only after an onStop. Registrations made in onCreate
 * (force-exit listener, receivers, the static activity reference) are undone in onDestroy, which
 * also stops the service unless it is playing.
 */
package com.syterel.jalrevik.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.d0_2;

import activity.IntentHandlingActivity;
import activity.PrivacyPolicyTask;
import activity.ShowcaseReturnTask;

import app.player.ServiceCommander;
import app.playback5.PlaybackListener;
import app.playback.broadcast.BroadcastListeners;
import app.playback2.PlaybackState2;
import ui.theme.AppHelpers;
import bluetooth.HeadsetStateReceiver;
import com.google.android.gms.internal.ads.h_2;
import com.syterel.mediaservice.HeadsetReceivers.WiredHeadsetReceiver;
import jalrevik.util.AppUtils;
import services.AdConfig;
import session.AppSession;
import app.playback.PlaybackController;
import controls.ui.ReelPlayerView;
import app.window.ImmersiveHelper;
import graphics.BitmapUtils;
import settings.ActivityHost;
import java.lang.ref.SoftReference;
import java.util.Timer;
import logging.ErrorLogger;
import settings.DeviceId;
import settings.ImpressionPrefs;
import settings.AppSettings;
import jalrevik.reel.tape.recorder.R;
import splash.SplashHelper;
import splash.SplashHelperApi31;
import startup.SplashExitCondition;
import playback.MediaLibrary;
import playback.PlaybackState;
import tasks.DelayedAction;
import contracts.Freezable;

public class ShowcaseActivity extends IntentHandlingActivity implements PlaybackListener, BroadcastListeners.ForceExitListener, controllers.PlaybackController {
    /**
     * Every service action goes through this; if it is null, each sendAction below throws and the
     * surrounding catch logs it.
     */
    public ServiceCommander mediaServiceController;
    /**
     * Both receiver fields are null while unregistered, which is what registerHeadsetReceivers
     * tests before creating one.
     */
    public HeadsetStateReceiver bluetoothReceiver;
    public WiredHeadsetReceiver headsetReceiver;
    /**
     * True once GET_STATE has been asked for in the current start; onStop clears it so the next
     * onStart asks again.
     */
    public boolean stateRequested;
    public boolean enabled = true;
    public int pendingCount = 0;
    /**
     * Set by initializeContent; hideKeyboard takes the window token from it, so before that the
     * call throws and is logged.
     */
    public View rootView;
    public int pagerTopMargin = 0;

    /**
     * Re-adding the child at index 0 makes it the first child drawn, so its siblings paint over
     * it; a view with no parent is left as it is.
     */
    public static void sendViewToBack(final View child) {
        final ViewGroup parent = (ViewGroup) child.getParent();
        if (parent != null) {
            parent.removeView(child);
            parent.addView(child, 0);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_showcase;
    }

    @Override
    public void onForceExit() {
        // Tracks are saved first because killProcess ends this process and nothing after it can be
        // relied on to run.
        try {
            AppSession.saveTracks();
            moveTaskToBack(true);
            Process.killProcess(Process.myPid());
            System.exit(0);
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    /**
     * A positive delay posts the send to a Handler on the calling thread's looper, e.g. 1500 from
     * onCreate sends KEEP_ALIVE 1.5 s later; zero or less sends it at once, as onStart does with
     * 0.
     */
    public void sendKeepAlive(int delay) {
        try {
            if (delay > 0) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        try {
                            mediaServiceController.sendAction("KEEP_ALIVE");
                        } catch (Exception ex) {
                            ErrorLogger.log(ex);
                        }
                    }
                }, delay);
            } else {
                mediaServiceController.sendAction("KEEP_ALIVE");
            }
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    /**
     * Closes the showcase (the first-run highlight) that a tap on the deck ends. Nothing in this
     * program opens one, so there is nothing to close.
     */
    public void closeShowcase() {
    }

    public void hideKeyboard() {
        try {
            InputMethodManager mgr = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            mgr.hideSoftInputFromWindow(rootView.getApplicationWindowToken(), 0);
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            SplashHelper splashHelper;
            // The API 31 helper is used from Android 12 onward; install runs before super.onCreate
            // and the keep-on-screen condition is set after it.
            if (Build.VERSION.SDK_INT >= 31) {
                splashHelper = new SplashHelperApi31(this);
            } else {
                splashHelper = new SplashHelper(this);
            }
            splashHelper.install();
            super.onCreate(savedInstanceState);
            splashHelper.setKeepOnScreenCondition(new SplashExitCondition(this));
            new Handler().postDelayed(new DelayedAction(1, this), 850);
            Window window = this.getWindow();
            AdConfig adConfig = h_2.m(AdConfig.class);
            // Bar colours come from the theme that AdConfig names, and
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor and
            // setNavigationBarColor to take effect; without an AdConfig the window keeps its
            // default bars.
            if (adConfig != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                ContextThemeWrapper wrapper = new ContextThemeWrapper(this, adConfig.getThemeIndex());
                Resources.Theme theme = wrapper.getTheme();
                window.setStatusBarColor(BitmapUtils.resolveColor(android.R.attr.statusBarColor, theme));
                window.setNavigationBarColor(BitmapUtils.resolveColor(android.R.attr.navigationBarColor, theme));
            }
            mediaServiceController = h_2.m(ServiceCommander.class);
            // Kept in a static field so other code can reach this activity; onDestroy sets it back
            // to null.
            AppHelpers.activityRef = new SoftReference<>(this);
            ActivityHost activityHost = h_2.m(ActivityHost.class);
            if (activityHost != null) {
                activityHost.applyKeepScreenOn(this);
            }
            ImmersiveHelper.applyImmersiveMode(this, false);
            AppSettings.amloaded = false;

            try {
                // Removed again in onDestroy, so the list holds this activity only between
                // onCreate and onDestroy.
                BroadcastListeners.forceExitListeners.add(this);
            } catch (Exception ex) {
                ErrorLogger.log(ex);
            }
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
        // Increments the stored launch count and saves it with apply, which writes asynchronously.
        // Reaching Long.MAX_VALUE restarts the count at 2: a stored MAX_VALUE - 1 becomes
        // MAX_VALUE and is replaced by 2, so the next increment cannot wrap to a negative number.
        try {//Increase loading count
            long reelLoadingCount = ImpressionPrefs.getLoadingCount() + 1;
            if (reelLoadingCount == Long.MAX_VALUE) {
                reelLoadingCount = 2;//Reset
            }
            ImpressionPrefs.loadingCount = reelLoadingCount;
            ImpressionPrefs.dirty = true;
            SharedPreferences.Editor editor = ImpressionPrefs.prefs.edit();
            editor.putLong("LoadingCount", reelLoadingCount);
            editor.apply();
        } catch (Exception ex) {
            // If logging this failure itself throws, onCreate returns here and skips the
            // receivers, the service requests, the timer task and initializeContent.
            try {
                ErrorLogger.log(ex);
            } catch (Exception exx) {
                ErrorLogger.log(exx);
                return;
            }
        }
        try {
            registerHeadsetReceivers();
            requestSessionAndState();
            sendKeepAlive(1500);
            try {
                // The java.util.Timer runs the task on its own background thread after one second:
                // PrivacyPolicyTask while the agreement is not yet accepted, ShowcaseReturnTask
                // once it is.
                if (!DeviceId.isAgreementAccepted()) {
                    new Timer().schedule(new PrivacyPolicyTask(this), 1000);
                } else {
                    new Timer().schedule(new ShowcaseReturnTask(this), 1000);
                }
            } catch (Exception ex) {
                ErrorLogger.log(ex);
            }
            initializeContent();
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_showcase, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        try {
            // The service is stopped on destroy unless it is playing, so ongoing playback outlives
            // the activity.
            if (BroadcastListeners.serviceState != PlaybackState2.Playing) {
                try {
                    mediaServiceController.sendAction("STOP");
                } catch (Exception ex) {
                    ErrorLogger.log(ex);
                }
            }
            unregisterHeadsetReceivers();
            AppHelpers.activityRef = null;
            BroadcastListeners.forceExitListeners.remove(this);
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
        // super.onDestroy sits outside the try, so it is reached even when the cleanup above
        // throws.
        super.onDestroy();
        System.gc();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        try {
            final int id = item.getItemId();
            // Settings passes 3 to setDisplayMode and 2 to pagerHelper.b on phones, and 0 to both
            // on tablets; the playlist item passes 0 on phones and 2 on tablets.
            if (id == R.id.action_settings) {
                PlaybackController control = d0_2.g(PlaybackController.class);
                if (control != null) {
                    control.setDisplayMode(AppSettings.isTabletLayout() ? 0 : 3);
                }
                pagerHelper.b(AppSettings.isTabletLayout() ? 0 : 2);
                return true;
            }
            if (id == R.id.action_playlist) {
                pagerHelper.b(!AppSettings.isTabletLayout() ? 0 : 2);
                return true;
            }
            // Exit stops the service before finishing, whatever its state, unlike onDestroy, which
            // keeps it running while it plays.
            if (id == R.id.action_exit) {
                mediaServiceController.sendAction("STOP");
                finish();
                return true;
            }
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
        // Reached for ids not handled above and when a handler above throws.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // The ReelPlayerView is frozen and the tracks are saved on every pause.
            Freezable swipeView = d0_2.g(ReelPlayerView.class);
            if (swipeView != null) {
                swipeView.freeze();
            }
            AppSession.saveTracks();
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            Freezable swipeView = d0_2.g(ReelPlayerView.class);
            if (swipeView != null) {
                // Unfreezing happens only when page 1 is current, so after a pause on any other
                // page the view stays frozen.
                if (getCurrentPage() == 1) {
                    swipeView.unfreeze();
                }
            }
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    @Override
    public void onStart() {
        try {
            super.onStart();
            //Revalidate the state
            if (!stateRequested) {
                sendKeepAlive(0);
                try {
                    mediaServiceController.sendAction("GET_STATE");
                    stateRequested = true;
                } catch (Exception ex) {
                    ErrorLogger.log(ex);
                }
            }
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        stateRequested = false;
    }

    public void requestSessionAndState() {
        try {
            // The flag is set before either send, so even if GET_SESSION_ID fails, onStart will
            // not ask again until after an onStop.
            stateRequested = true;
            mediaServiceController.sendAction("GET_SESSION_ID");
            try {
                mediaServiceController.sendAction("GET_STATE");
                stateRequested = true;
            } catch (Exception ex) {
                ErrorLogger.log(ex);
            }
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    /**
     * Safe to call repeatedly: each receiver is created and registered only while its field is
     * null. A failure before the Bluetooth registration clears only the wired receiver field.
     */
    public void registerHeadsetReceivers() {
        try {
            if (headsetReceiver == null) {
                headsetReceiver = new WiredHeadsetReceiver();
                // Besides plug events, the wired receiver gets becoming-noisy, media-button and
                // locale-change broadcasts; the locale change feeds the listener added below.
                IntentFilter intentFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
                intentFilter.addAction(android.media.AudioManager.ACTION_AUDIO_BECOMING_NOISY);
                intentFilter.addAction(Intent.ACTION_MEDIA_BUTTON);
                intentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
                registerReceiver(headsetReceiver, intentFilter);
                headsetReceiver.lastPlugTime = System.currentTimeMillis();
                // On a locale change the cached untitled label is reloaded from resources in the
                // new language and the MediaLibrary status is set to Prepared.
                headsetReceiver.localeListeners.add(new WiredHeadsetReceiver.LocaleListener() {
                    @Override
                    public void onLocaleChanged() {
                        try {
                            AppUtils.untitledName = getApplicationContext().getResources().getString(R.string.untitled_item);
                            MediaLibrary stateHandler = h_2.m(MediaLibrary.class);
                            if (stateHandler != null) {
                                stateHandler.setStatus(PlaybackState.Prepared);
                            }
                        } catch (Exception ex) {
                            ErrorLogger.log(ex);
                        }
                    }
                });
            }
            if (bluetoothReceiver == null) {
                bluetoothReceiver = new HeadsetStateReceiver();
                IntentFilter filter = new IntentFilter();
                // The Bluetooth filter takes every action listed in HEADSET_ACTIONS.
                for (String action : HeadsetStateReceiver.HEADSET_ACTIONS)
                    filter.addAction(action);
                // A Bluetooth registration failure is caught here, so it does not reach the outer
                // catch and the wired receiver stays registered and kept.
                try {
                    registerReceiver(bluetoothReceiver, filter);
                } catch (Exception ex) {
                    ErrorLogger.logWithMessage(ex, "Exception was thrown on registering the BT headset receiver");
                }
            }
        } catch (Exception ex) {
            headsetReceiver = null;
            ErrorLogger.logWithMessage(ex, "Exception was thrown on registering the wire/BT headset receiver");
        }
    }

    public void unregisterHeadsetReceivers() {
        // Each finally clears its field even when unregistering throws, so a later
        // registerHeadsetReceivers creates fresh receivers.
        try {
            if (headsetReceiver != null) {
                unregisterReceiver(headsetReceiver);
            }
        } catch (Exception ex) {
            ErrorLogger.logWithMessage(ex, "Exception was thrown on unregistering the wire headset receiver");
        } finally {
            headsetReceiver = null;
        }
        try {
            if (bluetoothReceiver != null) {
                unregisterReceiver(bluetoothReceiver);
            }
        } catch (Exception ex) {
            ErrorLogger.logWithMessage(ex, "Exception was thrown on unregistering the BT headset receiver");
        } finally {
            bluetoothReceiver = null;
        }
    }

    /**
     * Runs last in onCreate, once the layout and the pager are in place.
     */
    public void initializeContent() {
        rootView = findViewById(R.id.root_layout);
    }

    /**
     * Once the privacy agreement is accepted and the permissions are in: the service requests,
     * dropped until the agreement, are made again, then the review prompts get their turn.
     */
    @Override
    public void continueStartup() {
        try {
            requestSessionAndState();
            showReviewPrompts();
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    /**
     * Asks for the record-audio permission that the VU meters need (answered in
     * onRequestPermissionsResult, code 54001).
     */
    public void requestRecordPermission() {
        try {
            // Below API 23 nothing is requested, since permissions there are granted at install
            // time.
            if (Build.VERSION.SDK_INT >= 23) {
                requestPermissions(new String[]{android.Manifest.permission.RECORD_AUDIO}, 54001);
            }
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }
}
