/*
 * Keeps one app-wide listener set. register and unregister change the static permissionListeners
 * whichever EventBus object they are called on.
 */
package permissions;

import app.common.PermissionAction;

/**
 * Tells the screens the answer to the record-audio request (PermissionActivity, codes 54001/54002).
 */
public final class EventBus {
    public static final PermissionListeners permissionListeners = new PermissionListeners();
    public static final EventBus instance = new EventBus();

    public void register(EventListener listener) {
        permissionListeners.add(listener);
    }

    public void unregister(EventListener listener) {
        permissionListeners.remove(listener);
    }

    public interface EventListener {
        void onPermissionResult(boolean granted);
    }

    /**
     * add and remove come from PermissionAction.
     */
    public static final class PermissionListeners extends PermissionAction {
    }
}
