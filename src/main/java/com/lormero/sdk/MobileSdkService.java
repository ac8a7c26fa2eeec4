package com.lormero.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.webkit.CookieManager;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

/** The SDK's bound service: takes the session attributes and reads the target site's cookies. */
public class MobileSdkService extends Service {
    public class LocalBinder extends Binder {
        public MobileSdkService getService() { return MobileSdkService.this; }
    }

    private final IBinder binder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) { return binder; }

    void onBound() {
        SdkLogger.verbose("MobileSdkService", "bound");
    }

    void setAttributes(SessionAttributes attributes) {}

    /** The cookies that the web views hold for the target URL, by name. */
    Map<String, String> getCookies() {
        Map<String, String> cookies = new HashMap<>();
        String url = SdkSettings.getTargetUrl();
        String all = url != null ? CookieManager.getInstance().getCookie(url) : null;
        if (all != null) {
            for (String pair : all.split(";")) {
                int eq = pair.indexOf('=');
                if (eq > 0)
                    cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
        return cookies;
    }

    /** Lets the registered web view keep cookies, so the session reaches the target site. */
    void initWebViews() {
        WebView webView = SdkSettings.getWebView();
        if (webView != null)
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
    }
}
