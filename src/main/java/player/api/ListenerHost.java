/*
 * A Disposable that also accepts HeadsetEvent values through addListener.
 */
package player.api;

import app.media.model.HeadsetEvent;

public interface ListenerHost extends Disposable {
    void addListener(HeadsetEvent event);
}
