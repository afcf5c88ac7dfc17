/*
 * Debounces search text: setQuery posts searchTask on a Handler 500 ms after the last qualifying
 * change, and the task passes the current query to the listener.
 */
package app.common;

import android.os.Handler;

import logging.ErrorLogger;

public final class DebouncedQuery {
    public final Object lock = new Object();
    /**
     * Created with the no-argument Handler, so it uses the looper of the constructing thread, and
     * searchTask runs on that thread.
     */
    public final Handler handler = new Handler();

    public boolean scheduled = false;
    public String query = "";
    public Listener listener;

    public void setQuery(String text) {
        if (query == null || text == null) return;

        synchronized (lock) {
            // Text shorter than 2 characters, or equal to the last query, schedules
            // nothing but still replaces the query.
            if (text.length() >= 2 && !query.equals(text)) {
                // Removing the pending post restarts the 500 ms delay, so typing "ab" then "abc"
                // within half a second fires only once.
                if (scheduled) {
                    handler.removeCallbacks(searchTask);
                }

                handler.postDelayed(searchTask, 500);
                scheduled = true;
            }
        }

        query = text;
    }

    public final Runnable searchTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (listener != null) {
                    // Reads query when the task runs, not when it was posted, so it delivers the
                    // latest text even if that text was too short to schedule.
                    listener.onQueryChanged(query);
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            } finally {
                scheduled = false;
            }
        }
    };

    public interface Listener {
        void onQueryChanged(String query);
    }
}
