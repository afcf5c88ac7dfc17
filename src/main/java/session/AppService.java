package session;

/**
 * A service registered in the app's registry (h_2.c). AppUtils disposes every registered service
 * when the app shuts down.
 */
public interface AppService {
    void dispose();
}
