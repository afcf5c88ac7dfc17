package player.api;

import app.media.model.HeadsetEvent;
import session.AppService;

/**
 * A session component; addListener takes a HeadsetEvent rather than a listener type.
 */
public interface ListenerHost extends AppService {
    void addListener(HeadsetEvent event);
}
