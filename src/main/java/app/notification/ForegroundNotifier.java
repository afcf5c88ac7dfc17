/*
 * Puts a playback service into the foreground with a notification built from the session state. On
 * releases before API 26 a user preference can turn this off, while on later releases it always
 * proceeds unless the instance is disabled. The notification builder comes from a factory obtained
 * through h_2.m.
 */
package app.notification;

import android.app.Notification;
import android.app.Service;
import android.os.Build;

import com.google.android.gms.internal.ads.h_2;

import app.compat.ForegroundServiceCompat;
import app.playback5.SessionState;
import settings.AppSettings;

public final class ForegroundNotifier {
    public boolean disabled = false;
    public boolean isRunning = false;

    public final void startForegroundNotification(Service service, SessionState sessionState) {
        int sdkInt = Build.VERSION.SDK_INT;
        boolean enableNotifications;
        // From API 26 onward the preference is ignored and notifications are always enabled.
        if (sdkInt < 26) {
            // the setting is read from preferences only once and cached afterwards
            if (!AppSettings.useNotificationsLoaded) {
                // The preference defaults to true when it has never been stored.
                AppSettings.useNotifications = AppSettings.prefs.getBoolean("UseNotifications", true);
                AppSettings.useNotificationsLoaded = true;
            }
            enableNotifications = AppSettings.useNotifications;
        } else {
            enableNotifications = true;
        }
        if (enableNotifications && !disabled) {
            // Set before the notification is built and never reset here.
            isRunning = true;

            int status = BackgroundTask.STATUS_OK;

            NotificationBuilderFactory notificationBuilderFactory = h_2.m(NotificationBuilderFactory.class);
            Notification.Builder builder = notificationBuilderFactory.createBuilder(service, sessionState);
            Notification notification = builder.build();

            // API 29 and later go through the compat helper; older releases call startForeground
            // directly with notification id 100.
            if (sdkInt >= 29) {
                ForegroundServiceCompat.startForeground(service, notification);
            } else {
                service.startForeground(100, notification);
            }
        }
    }
}
