package events;

/**
 * Event registry; Listener marks a class that receives its events.
 */
public final class EventHub {

    private EventHub() {
    }

    public interface Listener {
    }
}
