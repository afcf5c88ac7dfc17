/*
 * Reacts to a headset event only when the showcase activity exists and this process is rated
 * foreground or visible. When the activity is on page 1 and a player view is found, the event goes
 * to that view. In any other case the event's icon is looked up against the activity's theme and
 * shown as a custom toast above the bottom edge.
 */
package app.helpers;

import android.app.ActivityManager;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.lifecycle.d0_2;

import com.syterel.jalrevik.Activities.ShowcaseActivity;

import controls.ui.ReelPlayerView;
import ui.theme.AppHelpers;
import events.EventHandler;
import headset.HeadsetEventIcons;
import graphics.BitmapUtils;
import app.media.model.HeadsetEvent;
import app.playback.PlaybackView;

import jalrevik.reel.tape.recorder.R;

/**
 * Shows an event's icon, in the player view or as a short toast,
 * while the app is in the foreground.
 */
public final class ToastNotifier extends EventHandler {

    @Override
    public void showIconToast(HeadsetEvent event) {
        ShowcaseActivity activity = AppHelpers.getShowcaseActivity();
        if (activity == null) return;

        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        // getMyMemoryState fills in this process's importance. Both the foreground and the visible
        // levels pass, so a partly covered activity still reacts.
        ActivityManager.getMyMemoryState(info);
        boolean foreground = info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ||
                info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
        if (!foreground) return;

        PlaybackView view = d0_2.g(ReelPlayerView.class);
        Resources.Theme theme;
        int iconId;
        // Both conditions must hold; a different page, or no player view, falls through to the
        // toast.
        if (activity.getCurrentPage() == 1 && view != null) {
            view.onHeadsetEvent(event);
        } else {
            theme = activity.getTheme();
            // The icon is resolved through the activity's theme, so it matches the current theme.
            iconId = BitmapUtils.getThemedResourceId(HeadsetEventIcons.iconFor(event), theme);
            Toast toast = new Toast(activity);

            LayoutInflater inflater = LayoutInflater.from(activity);
            View toastView = inflater.inflate(R.layout.view_icon_toast, null);
            ImageView icon = toastView.findViewById(R.id.toast_icon);
            icon.setImageResource(iconId);

            toast.setView(toastView);
            float density = activity.getResources().getDisplayMetrics().density;
            // The offset is 90 dp turned into pixels and truncated, so a density of 2.75 gives 247
            // px above the bottom edge.
            int yOffset = (int) (density * 90f);
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, yOffset);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        }
    }
}
