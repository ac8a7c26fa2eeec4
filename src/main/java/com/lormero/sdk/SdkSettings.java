package com.lormero.sdk;

import android.content.Context;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.HashSet;

/** The SDK's settings, shared by MobileSdk, its service and its logger. */
final class SdkSettings {
    private static boolean debugLogs = false;
    private static ActivityTracker activityTracker;
    private static WebView webView;
    private static String targetUrl;
    private static SessionListener sessionListener;

    private SdkSettings() {}

    static synchronized void enableDebugLogs() { debugLogs = true; }
    static synchronized boolean isDebugLogs() { return debugLogs; }
    static synchronized void init(Context ctx) {}
    static synchronized void setFormat(String paramName, int formatId) {}
    static synchronized ActivityTracker getActivityTracker() { return activityTracker; }
    static synchronized void setActivityTracker(ActivityTracker tracker) { activityTracker = tracker; }
    static synchronized void setWebView(WebView view) { webView = view; }
    static synchronized WebView getWebView() { return webView; }
    static synchronized String getTargetUrl() { return targetUrl; }
    static synchronized void setTargetUrl(String url) { targetUrl = url; }
    static synchronized void setLogUrl(String url) {}
    static synchronized void setCustomerId(String id) {}
    static synchronized void setContentProviders(ArrayList<String> providers) {}
    static synchronized void setKeepAliveTimeout(long millis) {}
    static synchronized void setMaxPackagesPerCert(int max) {}
    static synchronized void setPubKey(String hash) {}
    static synchronized void setPinningKeys(HashSet<String> keys) {}
    static synchronized SessionListener getSessionListener() { return sessionListener; }
    static synchronized void setSessionListener(SessionListener listener) { sessionListener = listener; }
}
