package com.lormero.sdk;

/** The session's attributes, login, session id and custom events; handed to the service once it is bound. */
final class SessionAttributes {
    synchronized void attach(MobileSdkService srv) {
        srv.setAttributes(this);
    }

    synchronized void set(String key, String value, int scope) {}

    synchronized void addCustomEvent(String event) {}

    synchronized void setLogin(String login) {}

    void setSessionId(String sessionId) {
        SessionListener listener = SdkSettings.getSessionListener();
        if (listener != null)
            listener.onSessionIdChanged(sessionId);
    }
}
