/*
 * Creates the Notification.Builder for a playback service and its session state; implementations
 * are also Disposable.
 */
package app.notification;

import android.app.Notification;
import android.app.Service;

import player.api.Disposable;
import app.playback5.SessionState;

public interface NotificationBuilderFactory extends Disposable {
    Notification.Builder createBuilder(Service service, SessionState sessionState);
}
