package com.lormero.sdk;

import android.content.Context;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/** The SDK's settings, shared by MobileSdk, its service and its logger. */
final class SdkSettings {
    private static boolean debugLogs = false;
    private static Context context;
    private static final Map<String, Integer> formats = new HashMap<>();
    private static ActivityTracker activityTracker;
    private static WebView webView;
    private static String targetUrl;
    private static String logUrl;
    private static String customerId;
    private static ArrayList<String> contentProviders;
    private static long keepAliveTimeout;
    private static int maxPackagesPerCert;
    private static String pubKey;
    private static HashSet<String> pinningKeys;
    private static SessionListener sessionListener;

    private SdkSettings() {}

    static synchronized void enableDebugLogs() { debugLogs = true; }
    static synchronized boolean isDebugLogs() { return debugLogs; }
    static synchronized void init(Context ctx) { context = ctx.getApplicationContext(); }
    static synchronized void setFormat(String paramName, int formatId) { formats.put(paramName, formatId); }
    static synchronized ActivityTracker getActivityTracker() { return activityTracker; }
    static synchronized void setActivityTracker(ActivityTracker tracker) { activityTracker = tracker; }
    static synchronized void setWebView(WebView view) { webView = view; }
    static synchronized WebView getWebView() { return webView; }
    static synchronized String getTargetUrl() { return targetUrl; }
    static synchronized void setTargetUrl(String url) { targetUrl = url; }
    static synchronized void setLogUrl(String url) { logUrl = url; }
    static synchronized String getCustomerId() { return customerId; }
    static synchronized void setCustomerId(String id) { customerId = id; }
    static synchronized void setContentProviders(ArrayList<String> providers) { contentProviders = providers; }
    static synchronized void setKeepAliveTimeout(long millis) { keepAliveTimeout = millis; }
    static synchronized void setMaxPackagesPerCert(int max) { maxPackagesPerCert = max; }
    static synchronized void setPubKey(String hash) { pubKey = hash; }
    static synchronized void setPinningKeys(HashSet<String> keys) { pinningKeys = keys; }
    static synchronized SessionListener getSessionListener() { return sessionListener; }
    static synchronized void setSessionListener(SessionListener listener) { sessionListener = listener; }
}
