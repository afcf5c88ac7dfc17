package player.api;

import app.media.model.HeadsetEvent;
import session.SessionComponent;

/**
 * A session component; addListener takes a HeadsetEvent rather than a listener type.
 */
public interface ListenerHost extends SessionComponent {
    void addListener(HeadsetEvent event);
}
