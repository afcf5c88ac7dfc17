package app.compat;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;

/**
 * Starts the playback service in the foreground as a media-playback service (API 29 and up name
 * the foreground service type), with the notification id 100 the older path uses.
 */
public final class ForegroundServiceCompat {
    public static void startForeground(Service service, Notification notification) {
        service.startForeground(100, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
    }
}
