/*
 * Writes log messages to Android logcat under a tag built from a fixed prefix, using Log.wtf for
 * priority 7 and Log.println for any other priority. Messages of 4000 characters or more are split
 * on line breaks, and each line is further cut into pieces of at most 4000 characters.
 */
package app.log;

import android.util.Log;

import logging.ErrorLogger;
import text.LogFormatter;

public final class LogcatTree extends ErrorLogger.Tree {
    @Override
    public final void log(int priority, String tag, String message) {
        String patchedTag = LogFormatter.concat("ANTIQUITY:", tag);

        if (message.length() < 4000) {
            if (priority == 7) {
                Log.wtf(patchedTag, message);
            } else {
                Log.println(priority, patchedTag, message);
            }
            return;
        }

        // Split by line, then ensure each line can fit into Log's maximum length.
        int length = message.length();
        int i = 0;
        while (i < length) {
            int newline = message.indexOf('\n', i);
            if (newline == -1) {
                newline = length;
            }
            while (true) {
                // A piece ends at the line break or 4000 characters on. For example, a
                // 9000-character message with no newline is logged as 0–4000, 4000–8000 and
                // 8000–9000.
                int min = Math.min(newline, i + 4000);
                String line = message.substring(i, min);
                if (priority == 7) {
                    Log.wtf(patchedTag, line);
                } else {
                    Log.println(priority, patchedTag, line);
                }
                if (min >= newline) {
                    // Stepping past min drops the newline itself; two adjacent newlines log one
                    // empty piece.
                    i = min + 1;
                    break;
                }
                i = min;
            }
        }
    }
}
