package com.lormero.sdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The session's attributes, login, session id and custom events; handed to the service once it is bound. */
final class SessionAttributes {
    private final Map<String, String> values = new HashMap<>();
    private final Map<String, Integer> scopes = new HashMap<>();
    private final List<String> customEvents = new ArrayList<>();
    private String login;
    private String sessionId;
    private MobileSdkService service;

    synchronized void attach(MobileSdkService srv) {
        service = srv;
        srv.setAttributes(this);
    }

    synchronized void set(String key, String value, int scope) {
        values.put(key, value);
        scopes.put(key, scope);
    }

    synchronized String get(String key) { return values.get(key); }

    synchronized void addCustomEvent(String event) { customEvents.add(event); }

    synchronized void setLogin(String login) { this.login = login; }

    synchronized String getSessionId() { return sessionId; }

    void setSessionId(String sessionId) {
        synchronized (this) { this.sessionId = sessionId; }
        SessionListener listener = SdkSettings.getSessionListener();
        if (listener != null)
            listener.onSessionIdChanged(sessionId);
    }
}
