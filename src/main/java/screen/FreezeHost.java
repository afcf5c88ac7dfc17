package screen;

/**
 * An activity that decides whether its player page freezes while playing; mode 1 keeps it running.
 */
public interface FreezeHost {
    int getMode();
}
