/*
 * Lets a subclass supply only buildNotification: createBuilder, the NotificationBuilderFactory
 * entry point, passes its service and session state straight to it and returns that builder
 * unchanged.
 */
package app.notification;

import android.app.Notification;
import android.app.Service;

import app.playback5.SessionState;

/**
 * A notification builder factory whose builder comes from buildNotification.
 */
public abstract class BaseNotificationFactory implements NotificationBuilderFactory, player.api.Disposable {
    public abstract Notification.Builder buildNotification(Service service, SessionState state);

    @Override
    public Notification.Builder createBuilder(Service service, SessionState sessionState) {
        return buildNotification(service, sessionState);
    }
}
