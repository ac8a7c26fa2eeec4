package com.lormero.sdk;

/** Notified when the session id changes. */
public interface SessionListener {
    void onSessionIdChanged(String sessionId);
}
