/*
 * Every static method and each Logger method funnels into print, which joins the message and the
 * throwable's stack trace and hands the result to each planted tree under the one tag ErrorLogger.
 * The trees list is the only shared state. Its own monitor guards it, so addTree and logging may
 * run on different threads.
 */
package logging;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's log: every message goes to each planted {@link Tree} (App plants a LogcatTree).
 * Nothing is logged while no tree is planted.
 */
public final class ErrorLogger {
    private static final String TAG = "ErrorLogger";
    private static final List<Tree> trees = new ArrayList<>();

    /** The instance form of the same log, for callers that hold one. */
    public static final Logger instance = new Logger();
    /**
     * The same Logger object as instance, reachable under a second name.
     */
    public static final Logger tree = instance;

    /** A log destination. */
    public abstract static class Tree {
        public abstract void log(int priority, String tag, String message);
    }

    public static void addTree(Tree tree) {
        synchronized (trees) {
            trees.add(tree);
        }
    }

    /**
     * With a message of "load failed" and an exception, the text is "load failed", a newline, then
     * the trace. A null message gives the trace alone. With no throwable, the message passes
     * unchanged and may be null.
     */
    private static void print(int priority, String message, Throwable t) {
        if (t != null) {
            StringWriter sw = new StringWriter();
            t.printStackTrace(new PrintWriter(sw));
            message = message == null ? sw.toString() : message + "\n" + sw;
        }
        // The lock is held for the whole loop, so a concurrent addTree waits until every tree has
        // logged this message.
        synchronized (trees) {
            for (Tree tree : trees) {
                tree.log(priority, TAG, message);
            }
        }
    }

    /**
     * Logs at ERROR with the trace as the whole message; error, logError, logException and report
     * do exactly the same.
     */
    public static void log(Throwable t) {
        print(Log.ERROR, null, t);
    }

    /**
     * Logs at DEBUG, the same as debug.
     */
    public static void log(String message) {
        print(Log.DEBUG, message, null);
    }

    public static void error(Throwable t) {
        print(Log.ERROR, null, t);
    }

    public static void logError(Throwable t) {
        print(Log.ERROR, null, t);
    }

    public static void logException(Throwable t) {
        print(Log.ERROR, null, t);
    }

    public static void report(Throwable t) {
        print(Log.ERROR, null, t);
    }

    public static void logWithMessage(Throwable t, String message) {
        print(Log.ERROR, message, t);
    }

    /**
     * String.format runs first, so a format that does not match its args throws to the caller
     * instead of being logged.
     */
    public static void logFormatted(Throwable t, String format, Object... args) {
        print(Log.ERROR, String.format(format, args), t);
    }

    public static void logFormat(Throwable t, String format, Object... args) {
        print(Log.ERROR, String.format(format, args), t);
    }

    public static void logMessage(String message) {
        print(Log.INFO, message, null);
    }

    public static void debug(String message) {
        print(Log.DEBUG, message, null);
    }

    public static final class Logger {
        public void warn(String message) {
            print(Log.WARN, message, null);
        }

        public void error(Throwable t) {
            print(Log.ERROR, null, t);
        }

        /**
         * Logs at ERROR with the formatted text and no trace.
         */
        public void error(String format, Object... args) {
            print(Log.ERROR, String.format(format, args), null);
        }
    }
}
