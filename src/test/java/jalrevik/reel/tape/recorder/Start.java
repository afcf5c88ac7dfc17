package jalrevik.reel.tape.recorder;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.QueuedWork;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.Equalizer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syterel.jalrevik.Activities.ShowcaseActivity;
import com.syterel.jalrevik.App;
import com.syterel.jalrevik.MediaPlayer.MediaPlayerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEqualizer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import jalrevik.host.MediaStoreStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would and shows its screen. Options (system properties):
 * music=folder of audio files; firstrun=true (privacy agreement not yet answered);
 * grant=false (refuse the permission requests); view=file (an ACTION_VIEW intent for it);
 * page=0|1|2; menu=action_settings|action_playlist|action_exit; click=id[,id...] (id[N]: row N of a list;
 * popup[N]: row N of a shown pop-up's list);
 * hold=id (hold that key down for a second, e.g. key_fwd to wind; hold.png shows it held);
 * seconds=N (run the main looper N s longer); starts=N (this is the app's N-th start: it is
 * opened and left N-1 times first); data=folder (the app's databases and
 * shared preferences are kept there from one start to the next). Writes
 * target/start/screen.txt and screen.png (dialog.png while a dialog shows, popup.png a pop-up).
 * Each option may also come as an environment variable (MUSIC, FIRSTRUN, ...).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {Start.ShadowRunningServices.class, Start.ShadowDeviceEqualizer.class})
public class Start {
    static ServiceController<MediaPlayerService> service;
    static int startId;
    static Activity shown;
    static Bitmap frame;
    static PrintStream log;
    PrintStream out;
    ShadowActivity.PermissionsRequest answered;

    @Test
    public void start() throws Exception {
        File dir = new File("target/start");
        dir.mkdirs();
        out = new PrintStream(new FileOutputStream(new File(dir, "screen.txt")), true);
        log = out;
        App app = App.instance;

        String music = prop("music");
        if (music != null && !music.isEmpty()) {
            // The device's media scanner: the MediaStore stand-in serves the folder's files.
            StartMedia.serve(app, new File(music));
        }
        // The device plays any audio file it can read, in the library or not (a file sent by another app).
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            File file = new File(Uri.decode(ReflectionHelpers.<String>getField(source, "dataSource").replaceFirst("^file://", "")));
            return file.isFile() ? new ShadowMediaPlayer.MediaInfo((int) MediaStoreStandIn.read(file, file.getParentFile()).durationMs, 0) : null;
        });
        if (!"true".equals(prop("firstrun"))) {
            // A returning user: the privacy agreement was accepted before.
            app.getSharedPreferences("AuthorizationSettings", 0).edit().putBoolean("UserAgreementAccepted", true).commit();
        }

        String data = prop("data");
        File databases = app.getDatabasePath("x").getParentFile();
        File prefs = app.getSharedPreferencesPath("x").getParentFile();
        if (data != null && !data.isEmpty()) {
            // A device keeps the app's databases and shared preferences from one start to the next.
            copy(new File(data), databases);
            QueuedWork.waitToFinish();
            copy(new File(data, "shared_prefs"), prefs);
            app.reloadSharedPreferences(); // the running app reads them as saved, as if it had just started
        }
        String starts = prop("starts");
        for (int i = 1; starts != null && i < Integer.parseInt(starts); i++) {
            // The earlier starts: the person opens the app, then leaves it.
            ActivityController<ShowcaseActivity> earlier = Robolectric.buildActivity(ShowcaseActivity.class).setup();
            run(1);
            answerPermissionRequests(earlier.get());
            earlier.pause().stop().destroy();
        }

        Intent intent = new Intent(app, ShowcaseActivity.class);
        String view = prop("view");
        if (view != null && !view.isEmpty()) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.fromFile(new File(view)));
        }
        ActivityController<ShowcaseActivity> controller = Robolectric.buildActivity(ShowcaseActivity.class, intent).setup();
        ShowcaseActivity activity = controller.get();
        shown = activity;
        View decor = activity.getWindow().getDecorView();
        frame = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        run(2);
        answerPermissionRequests(activity);

        String page = prop("page");
        if (page != null && !page.isEmpty()) {
            activity.pagerHelper.b(Integer.parseInt(page));
            run(1);
        }
        String menu = prop("menu");
        if (menu != null && !menu.isEmpty()) {
            // The options menu as the action bar shows it; the person picks one of its items.
            RoboMenu options = new RoboMenu(activity);
            activity.onCreateOptionsMenu(options);
            int id = activity.getResources().getIdentifier(menu, "id", activity.getPackageName());
            MenuItem item = options.findItem(id);
            out.println("menu " + menu + (item != null ? " \"" + item.getTitle() + "\" -> " + activity.onOptionsItemSelected(item) : " (no such item)"));
            run(1);
        }
        String clicks = prop("click");
        if (clicks != null && !clicks.isEmpty()) {
            for (String name : clicks.split(",")) {
                // id[N] taps row N of a list.
                String[] parts = name.trim().split("[\\[\\]]");
                View target = find(shown, parts[0]);
                boolean row = parts.length > 1 && target instanceof AdapterView;
                out.println("click " + name + (target == null ? " (not shown)" : " -> " + (row ? tapRow((AdapterView<?>) target, Integer.parseInt(parts[1])) : target.performClick())));
                run(1);
                answerPermissionRequests(shown);
            }
        }
        String hold = prop("hold");
        if (hold != null && !hold.isEmpty()) {
            // The person holds a key down for a second, then lets go.
            View target = find(shown, hold);
            long down = SystemClock.uptimeMillis();
            target.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
            run(1);
            out.println("hold " + hold + ": service " + (service != null ? service.get().state : null));
            png(shown.getWindow().getDecorView(), new File(dir, "hold.png"));
            target.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        }
        run(prop("seconds") != null ? Integer.parseInt(prop("seconds")) : 0);

        out.println("== " + (shown.isFinishing() ? "finished " : "") + shown.getClass().getSimpleName()
                + (shown == activity ? " page " + (activity.pager != null ? activity.pager.getCurrentItem() : -1) : ""));
        if (ShadowToast.getTextOfLatestToast() != null) {
            out.println("toast \"" + ShadowToast.getTextOfLatestToast() + '"');
        }
        dump(shown.getWindow().getDecorView(), "");
        png(shown.getWindow().getDecorView(), new File(dir, "screen.png"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.println("== dialog");
            dump(dialog.getWindow().getDecorView(), "");
            png(dialog.getWindow().getDecorView(), new File(dir, "dialog.png"));
        }
        PopupWindow popup = shadowOf(App.instance).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            out.println("== pop-up");
            dump(popup.getContentView(), "");
            png(popup.getContentView(), new File(dir, "popup.png"));
        }
        out.close();
        if (data != null && !data.isEmpty()) {
            activity.onPause(); // the app saves its session on pause, as when the person leaves it
            run(1);
            copy(databases, new File(data));
            QueuedWork.waitToFinish();
            copy(prefs, new File(data, "shared_prefs"));
        }
        System.out.println(new String(java.nio.file.Files.readAllBytes(new File(dir, "screen.txt").toPath())));
    }

    static void copy(File from, File to) throws java.io.IOException {
        File[] files = from.listFiles();
        to.mkdirs();
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].isDirectory()) continue;
            java.nio.file.Files.copy(files[i].toPath(), new File(to, files[i].getName()).toPath(),
                    java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static String prop(String name) {
        String value = System.getProperty(name);
        return value != null ? value : System.getenv(name.toUpperCase());
    }

    /**
     * Runs the main looper for the given seconds, letting the app's timer threads post to it, and
     * delivers the service starts the app asked for, as the host does.
     */
    static void run(int seconds) throws Exception {
        for (int i = 0; i <= seconds * 4; i++) {
            Thread.sleep(250);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            if (frame != null && shown != null) {
                // The host's frames: drawing runs the views' scroll and animation steps.
                shown.getWindow().getDecorView().draw(new Canvas(frame));
            }
            Intent start;
            while ((start = shadowOf(App.instance).getNextStartedService()) != null) {
                stopWhenStopped();
                if (service == null) {
                    service = Robolectric.buildService(MediaPlayerService.class, start).create();
                }
                if (log != null) {
                    log.println("service <- " + start.getAction());
                }
                service.withIntent(start).startCommand(0, ++startId);
            }
            stopWhenStopped();
            Intent opened;
            while (log != null && (opened = shadowOf(App.instance).getNextStartedActivity()) != null) {
                // The system would open this activity (a chooser names what it offers).
                Intent offered = opened.getParcelableExtra(Intent.EXTRA_INTENT);
                Intent shown = offered != null ? offered : opened;
                log.println("activity <- " + shown.getAction() + (shown.getType() != null ? " " + shown.getType() : "")
                        + (shown.getData() != null ? " " + shown.getData() : "") + (shown.getComponent() != null ? " " + shown.getComponent().getShortClassName() : ""));
                if (offered == null && opened.getComponent() != null && App.instance.getPackageName().equals(opened.getComponent().getPackageName())) {
                    // One of the app's own screens: the host opens it on top, and it is the one shown.
                    Start.shown = Robolectric.buildActivity(Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class), opened).setup().get();
                }
            }
        }
    }

    /** Destroys the service once it stopped itself or the app stopped it, as the host does. */
    static void stopWhenStopped() {
        Intent stop;
        boolean stopped = false;
        while ((stop = shadowOf(App.instance).getNextStoppedService()) != null) {
            stopped |= MediaPlayerService.class.getName().equals(stop.getComponent().getClassName());
        }
        if (service != null && (stopped || shadowOf(service.get()).isStoppedBySelf())) {
            service.destroy();
            service = null;
        }
    }

    /** ActivityManager lists the service as running from its start request until it is destroyed, as a device does. */
    @Implements(ActivityManager.class)
    public static class ShadowRunningServices extends ShadowActivityManager {
        @Implementation
        protected List<ActivityManager.RunningServiceInfo> getRunningServices(int maxNum) {
            List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
            Intent pending = shadowOf(App.instance).peekNextStartedService();
            if (service != null || pending != null && MediaPlayerService.class.getName().equals(pending.getComponent().getClassName())) {
                ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
                info.service = new ComponentName(App.instance, MediaPlayerService.class);
                info.started = true;
                running.add(info);
            }
            return running;
        }
    }

    /**
     * A device's equalizer: five bands (60 Hz to 14 kHz) of -15 to +15 dB, flat until the app sets a
     * level. Robolectric's own answers only the number of bands.
     */
    @Implements(Equalizer.class)
    public static class ShadowDeviceEqualizer extends ShadowEqualizer {
        static final int[] CENTRES_MILLIHERTZ = {60000, 230000, 910000, 3600000, 14000000};

        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
            Optional<ByteBuffer> known = super.getDefaultParameter(parameter);
            ByteBuffer key = parameter.duplicate().order(ByteOrder.nativeOrder());
            int band = key.capacity() >= 8 ? key.getInt(4) : 0;
            if (known.isPresent() || band < 0 || band >= CENTRES_MILLIHERTZ.length) {
                return known;
            }
            switch (key.getInt(0)) {
                case Equalizer.PARAM_LEVEL_RANGE:
                    return Optional.of(ByteBuffer.wrap(AudioEffect.concatArrays(
                            AudioEffect.shortToByteArray((short) -1500), AudioEffect.shortToByteArray((short) 1500))));
                case Equalizer.PARAM_BAND_LEVEL:
                    return Optional.of(ByteBuffer.wrap(AudioEffect.shortToByteArray((short) 0)));
                case Equalizer.PARAM_CENTER_FREQ:
                    return Optional.of(ByteBuffer.wrap(AudioEffect.intToByteArray(CENTRES_MILLIHERTZ[band])));
                default:
                    return known;
            }
        }
    }

    /** The user answers the system's permission dialog: granted unless grant=false. */
    void answerPermissionRequests(Activity activity) throws Exception {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || request == answered) {
            return;
        }
        answered = request;
        boolean grant = !"false".equals(prop("grant"));
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (grant) {
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        }
        out.println("permission request " + request.requestCode + " " + String.join(",", request.requestedPermissions)
                + (grant ? " granted" : " denied"));
        // The system's answer comes back through the activity's own result path, which also ends
        // the pending request.
        Intent answer = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchActivityResult",
                ReflectionHelpers.ClassParameter.from(String.class, "@android:requestPermissions:"),
                ReflectionHelpers.ClassParameter.from(int.class, request.requestCode),
                ReflectionHelpers.ClassParameter.from(int.class, Activity.RESULT_OK),
                ReflectionHelpers.ClassParameter.from(Intent.class, answer),
                ReflectionHelpers.ClassParameter.from(String.class, "permission answer"));
        run(2);
    }

    /**
     * A shown view with this id name, in the latest pop-up window, the latest dialog or the activity;
     * "popup" is the shown pop-up's list, which has no id.
     */
    static View find(Activity activity, String name) {
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        PopupWindow popup = shadowOf(App.instance).getLatestPopupWindow();
        if (name.equals("popup") && popup != null && popup.isShowing()) {
            return firstList(popup.getContentView());
        }
        if (popup != null && popup.isShowing() && popup.getContentView().findViewById(id) != null) {
            return popup.getContentView().findViewById(id);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.findViewById(id) != null) {
            return dialog.findViewById(id);
        }
        View shown = findShown(activity.getWindow().getDecorView(), id);
        return shown != null ? shown : activity.findViewById(id);
    }

    static View firstList(View view) {
        for (int i = 0; view instanceof ViewGroup && !(view instanceof AdapterView) && i < ((ViewGroup) view).getChildCount(); i++) {
            View list = firstList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return view instanceof AdapterView ? view : null;
    }

    /** The first view with the id that is on screen (pages beside the shown one hold the same ids). */
    static View findShown(View view, int id) {
        if (view.getId() == id && view.isShown() && view.getGlobalVisibleRect(new Rect())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findShown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static boolean tapRow(AdapterView<?> list, int position) {
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        return list.performItemClick(row, position, list.getItemIdAtPosition(position)) || tapFirstClickable(row);
    }

    /** A row whose list takes no item clicks is tapped on the first part of it that takes a click. */
    static boolean tapFirstClickable(View view) {
        if (view.hasOnClickListeners()) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tapFirstClickable(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The views on screen (shown and not scrolled out of sight), with their ids and texts. */
    void dump(View view, String indent) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Exception e) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        } else if (view.getContentDescription() != null) {
            line.append(" [").append(view.getContentDescription()).append(']');
        }
        if (view instanceof Checkable) {
            line.append(((Checkable) view).isChecked() ? " (on)" : " (off)");
        }
        out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ");
            }
        }
    }

    static void png(View view, File file) throws Exception {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
