package com.lormero.sdk;

/** Receives the SDK's log lines in the client's app. */
public interface GIBLogsHandler {
    void onNewLog(int level, String tag, String message);
}
