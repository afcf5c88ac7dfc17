/*
 * Robolectric tests of the launch screen: start() stores the agreement answer with a synchronous
 * commit, clears DeviceId.agreementAnswered and builds the activity through its whole visible
 * lifecycle. It then waits in real time and idles the main looper so the delayed agreement or
 * permission step has posted its work. Each test then drives the activity through menu items,
 * dialog buttons or permission results and checks pager pages, preferences, request code 71001,
 * toasts and lookups through h_2.m. Every test calls start() first, because tearDown destroys the
 * controller that start() stores.
 */
package jalrevik.reel.tape.recorder;

import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.syterel.jalrevik.Activities.ShowcaseActivity;
import com.syterel.jalrevik.App;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import com.google.android.gms.internal.ads.h_2;

import app.playback.PlaybackController;
import controls.ui.PlayerFragment;
import playback.MediaLibrary;
import settings.DeviceId;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: main screen, options menu, privacy agreement, permissions. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Static so that tearDown reaches the controller of the activity this test launched; it holds
     * the last activity started.
     */
    static ActivityController<ShowcaseActivity> controller;

    /** Ends the activity as Android would, so that it leaves the app's static listener lists. */
    @After
    public void tearDown() {
        // Runs in lifecycle order; it fails with a NullPointerException if no test has called
        // start().
        controller.pause().stop().destroy();
    }

    static ShowcaseActivity start(boolean agreed) throws InterruptedException {
        // commit() writes at once, so the answer is stored before setup() runs the activity's
        // onCreate.
        App.instance.getSharedPreferences("AuthorizationSettings", 0).edit().putBoolean("UserAgreementAccepted", agreed).commit();
        DeviceId.agreementAnswered = false; // a new process reads the answer afresh
        // setup() takes the activity through create, start, resume and visible.
        controller = Robolectric.buildActivity(ShowcaseActivity.class).setup();
        ShowcaseActivity activity = controller.get();
        // The agreement / permission step runs on a timer thread 1 s after onCreate.
        Thread.sleep(1300);
        // The sleep gives 300 ms of margin over the 1 s timer; idling then runs the main-looper
        // tasks that the timer thread posted, including delayed ones due within the 2 s of fake
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return activity;
    }

    @Test
    public void startShowsPlayerPage() throws Exception {
        ShowcaseActivity activity = start(true);
        // With the agreement already accepted, page 1 is the page that start() leaves open.
        assertEquals(1, activity.pager.getCurrentItem());
        assertNotNull(androidx.lifecycle.d0_2.g(PlayerFragment.class));
        assertNotNull(activity.findViewById(R.id.root_layout));
    }

    @Test
    public void menuItems() throws Exception {
        ShowcaseActivity activity = start(true);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_playlist));
        assertEquals(0, activity.pager.getCurrentItem());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
        // The settings switch only shows on the pager after the queued main-looper work runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.pager.getCurrentItem());
        assertEquals(3, androidx.lifecycle.d0_2.g(PlaybackController.class).pager.getCurrentItem());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_exit));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void privacyAgreementAccept() throws Exception {
        ShowcaseActivity activity = start(false);
        // The latest dialog is the agreement dialog, because start(false) left the agreement
        // unanswered.
        View accept = ShadowDialog.getLatestDialog().findViewById(R.id.positive_button);
        accept.performClick();
        assertTrue(DeviceId.prefs.getBoolean("UserAgreementAccepted", false));
        // Accepting goes on to ask for the library permission.
        assertEquals(71001, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void privacyAgreementDecline() throws Exception {
        ShowcaseActivity activity = start(false);
        ShadowDialog.getLatestDialog().findViewById(R.id.negative_button).performClick();
        // The default of true makes this check fail if the key is missing.
        assertFalse(DeviceId.prefs.getBoolean("UserAgreementAccepted", true));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storagePermission() throws Exception {
        ShowcaseActivity activity = start(true);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(71001, request.requestCode);
        // A denied result must show a toast and leave MediaLibrary unregistered.
        activity.onRequestPermissionsResult(71001, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowToast.getTextOfLatestToast().contains("denied"));
        assertTrue(h_2.m(MediaLibrary.class) == null);

        // The permissions are granted in the shadow application first, so permission checks made
        // while handling the result also see them as granted.
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(71001, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // The grant starts the library scan and watches the MediaStore.
        assertNotNull(h_2.m(MediaLibrary.class));
    }
}
