// Stand-in for the Fyber SDK's logger: once enabled, it logs through android.util.Log and tells
// each listener.
package com.fyber.utils;

import android.util.Log;

import java.util.concurrent.CopyOnWriteArrayList;

public final class FyberLogger {
    public enum Level {
        DEBUG(Log.DEBUG), INFO(Log.INFO), ERROR(Log.ERROR);

        private final int priority;

        Level(int priority) {
            this.priority = priority;
        }
    }

    private static boolean s_enabled = false;
    private static final CopyOnWriteArrayList<LoggerListener> s_listeners = new CopyOnWriteArrayList<LoggerListener>();

    private FyberLogger() {
    }

    public static void enableLogging(boolean enabled) {
        s_enabled = enabled;
    }

    public static boolean addLoggerListener(LoggerListener listener) {
        return s_listeners.addIfAbsent(listener);
    }

    public static void d(String tag, String message) {
        log(Level.DEBUG, tag, message, null);
    }

    public static void i(String tag, String message) {
        log(Level.INFO, tag, message, null);
    }

    public static void e(String tag, String message, Exception exception) {
        log(Level.ERROR, tag, message, exception);
    }

    private static void log(Level level, String tag, String message, Exception exception) {
        if (!s_enabled) {
            return;
        }
        Log.println(level.priority, tag, exception == null ? message : message + ": " + exception);
        for (LoggerListener listener : s_listeners) {
            listener.log(level, tag, message, exception);
        }
    }
}
