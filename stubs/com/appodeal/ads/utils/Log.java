// Stand-in for the Appodeal SDK's log (an ad service, not served here): writes to Android's log.
package com.appodeal.ads.utils;

public class Log {
    public enum LogLevel {
        none, debug, verbose
    }

    public static LogLevel level = LogLevel.debug;

    public static void log(String tag, String event) {
        log(tag, event, null, LogLevel.debug);
    }

    public static void log(String tag, String event, LogLevel logLevel) {
        log(tag, event, null, logLevel);
    }

    public static void log(String tag, String event, String message, LogLevel logLevel) {
        if (logLevel.ordinal() <= level.ordinal() && logLevel != LogLevel.none) {
            android.util.Log.d("Appodeal", tag + " [" + event + "]" + (message != null ? ": " + message : ""));
        }
    }

    public static void log(Throwable throwable) {
        android.util.Log.w("Appodeal", throwable);
    }

    public static void logObject(String tag, String event, Object object, LogLevel logLevel) {
        log(tag, event, String.valueOf(object), logLevel);
    }
}
