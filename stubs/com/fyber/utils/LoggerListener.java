// Stand-in for the Fyber SDK's logger listener.
package com.fyber.utils;

public interface LoggerListener {
    void log(FyberLogger.Level level, String tag, String message, Exception exception);
}
