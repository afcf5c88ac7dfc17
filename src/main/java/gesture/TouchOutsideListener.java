package gesture;

/**
 * Hears the touches that TouchOutsideDetector tests.
 */
public interface TouchOutsideListener {
    void onTouchOutside();
}
