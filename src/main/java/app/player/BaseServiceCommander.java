/*
 * Sends command intents to MediaPlayerService through a queue shared by all commanders.
 * dispatchIntent checks the agreement, permissions and background restriction, then finds whether
 * the service is already running. While the service is stopped it drops or holds some actions;
 * otherwise it starts the service once per queued intent in arrival order. The context is held
 * weakly and released by dispose.
 */
package app.player;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.syterel.jalrevik.MediaPlayer.MediaPlayerService;

import common.Preconditions;
import permissions.PermissionHelper;
import app.playback.broadcast.PrefixUtils;
import settings.DeviceId;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

public abstract class BaseServiceCommander implements PlayerCommands {
    /**
     * Static, so intents held by one commander are flushed by the next dispatch from any
     * commander.
     */
    public static final LinkedList<Intent> pendingIntents = new LinkedList<>();

    public final Class<?> serviceClass;

    /**
     * Weak so the commander does not keep an activity or service alive; dispose nulls it.
     */
    public WeakReference<Context> contextRef;

    public BaseServiceCommander(Context context) {
        contextRef = new WeakReference<>(context);

        serviceClass = MediaPlayerService.class;
    }

    public static void setIntentAction(Intent intent, String action) {
        intent.setAction(PrefixUtils.withPrefix(action));
    }

    public final Context getContext() {
        return (Context) Preconditions.unwrap(contextRef);
    }

    /**
     * Does nothing unless the privacy agreement is accepted, no permission is denied and the app is not
     * background-restricted.
     */
    public final void dispatchIntent(Context context, Intent intent) {
        if (DeviceId.isAgreementAccepted()) {
            if (PermissionHelper.getMissingPermissions(context).length == 0 && !DeviceRestrictions.isBackgroundRestricted2(context)) {
                boolean start = true;
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // The service counts as running if any running service has the same class name;
                // otherwise start stays true.
                for (ActivityManager.RunningServiceInfo service : activityManager.getRunningServices(Integer.MAX_VALUE)) {
                    if (serviceClass.getName().equals(service.service.getClassName())) {
                        start = false;
                        break;
                    }
                }

                int action = 1;
                LinkedList<Intent> pendingLinkedList = pendingIntents;
                // while the service is not running, state queries are dropped and loaded playlists are only queued
                if (start) {
                    String actionName = intent.getAction();
                    // endsWith is used because actions carry the prefix added by PrefixUtils.
                    if (actionName.endsWith("GET_STATE") || actionName.endsWith("PAUSE_BECOMING_NOISY"))
                        action = 3;
                    else {
                        if (actionName.endsWith("PLAYLIST_LOADED"))
                            action = 2;
                    }

                    switch (action) {
                        case 3:
                            return;
                        case 2:
                            pendingLinkedList.offerLast(intent);
                            return;
                        default:
                            break;
                    }
                }

                // Draining is FIFO: if PLAYLIST_LOADED was held while the service was stopped and
                // PLAY then arrives, the queue is [PLAYLIST_LOADED, PLAY] and both are sent in
                // that order.
                pendingLinkedList.offerLast(intent);

                // The size is taken before the loop, so exactly the intents queued so far are sent
                // and the queue ends empty.
                int size = pendingLinkedList.size();
                for (int i = 0; i < size; ++i) {
                    Intent item = pendingLinkedList.pollFirst();
                    // On Android O and later the intent goes through ContextCompat.startForegroundService instead of
                    // startService.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                        ContextCompat.startForegroundService(context, item);
                    else context.startService(item);
                }
            }
        }
    }

    @Override
    public final void dispose() {
        contextRef = null;
    }
}
