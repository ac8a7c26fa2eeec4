package com.lormero.sdk;

import android.content.Context;
import android.util.Log;

/** The SDK's logger: writes to logcat while debug logs are on and hands each line to the client's handler. */
final class SdkLogger {
    enum LogLevel { NO, ERROR, WARN, INFO, VERBOSE }

    private static volatile boolean started = false;
    private static volatile GIBLogsHandler handler = null;

    private SdkLogger() {}

    static void init(Context context) {}

    static void start() { started = true; }

    static void stop() { started = false; }

    static boolean isStarted() { return started; }

    static void setLogsHandler(GIBLogsHandler logsHandler) { handler = logsHandler; }

    static void error(String tag, String message, Throwable e) {
        log(LogLevel.ERROR, tag, message + (e != null ? ": " + e : ""));
    }

    static void warn(String tag, String message) { log(LogLevel.WARN, tag, message); }

    static void info(String tag, String message) { log(LogLevel.INFO, tag, message); }

    static void verbose(String tag, String message) { log(LogLevel.VERBOSE, tag, message); }

    private static void log(LogLevel level, String tag, String message) {
        if (SdkSettings.isDebugLogs()) {
            Log.println(level == LogLevel.ERROR ? Log.ERROR : level == LogLevel.WARN ? Log.WARN
                    : level == LogLevel.INFO ? Log.INFO : Log.VERBOSE, String.valueOf(tag), String.valueOf(message));
        }
        GIBLogsHandler h = handler;
        if (h != null)
            h.onNewLog(level.ordinal(), tag, message);
    }
}
