/*
 * Registers the low-importance channel used by the media service notification on Android O and
 * later, with lights and vibration off and private lock-screen content; errors are logged rather
 * than thrown.
 */
package app.notification2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import logging.ErrorLogger;
import jalrevik.reel.tape.recorder.R;

public final class NotificationChannels {
    public static void createNotificationChannel(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                CharSequence channelName = context.getString(R.string.notification_channel_title);

                // The id must match the one MediaNotificationFactory passes to its builder;
                // IMPORTANCE_LOW posts without sound.
                NotificationChannel notificationChannel = new NotificationChannel("com.syterel.jalrevik.media.service", channelName, NotificationManager.IMPORTANCE_LOW);
                notificationChannel.enableLights(false);
                notificationChannel.enableVibration(false);
                notificationChannel.setLightColor(Color.GREEN);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

                // Calling this again with the same id does not create a duplicate; the system
                // keeps the existing channel.
                notificationManager.createNotificationChannel(notificationChannel);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
