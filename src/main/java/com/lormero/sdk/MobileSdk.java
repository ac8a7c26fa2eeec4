/*
 * Gives the app one entry point for setting up and running a background data-collection service.
 * init creates a single shared instance, which starts settings and logging and registers an
 * ActivityTracker for activity lifecycle callbacks. The setters write either to the static
 * SdkSettings store or to the instance's SessionAttributes. run() requires a target URL and then
 * binds MobileSdkService; once the binding connects, the service is kept, attributes are attached
 * and the run flag is set. stop() unregisters the tracker and, if the flag is set, stops logging
 * and unbinds; getCookies and initAppWebView reach the service only while the flag is set.
 */
package com.lormero.sdk;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.webkit.WebView;

import java.net.MalformedURLException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;

import strings.StringTable;

@Preserve
public class MobileSdk {
    private static final String TAG = null;
    /**
     * Parameter-name keys that callers can pass to setFormat as its paramName argument, each
     * naming a device, SIM, network, display or environment attribute.
     */
    public static final String PARAM_IMEI = null;

    public static final String PARAM_IMSI1 = null;
    public static final String PARAM_IMSI2 = null;
    public static final String PARAM_ANDROID_ID = null;
    public static final String PARAM_OLD_ANDROID_ID = null;
    public static final String PARAM_PHONE_ID = null;

    public static final String PARAM_SIM_STATE = null;
    public static final String PARAM_SIM_OPERATOR_ID = null;
    public static final String PARAM_SIM_OPERATOR_NAME = null;
    public static final String PARAM_SIM_COUNTRY = null;
    public static final String PARAM_SIM_SERIAL_NUMBER = null;
    public static final String PARAM_SIM_TAC = null;
    public static final String PARAM_SIM1_SERIAL_NUMBER = null;
    public static final String PARAM_DEFAULT_SMS_APP = null;
    public static final String PARAM_NETWORK_OPERATOR_NAME = null;
    public static final String PARAM_NETWORK_OPERATOR_ID = null;
    public static final String PARAM_NETWORK_COUNTRY = null;
    public static final String PARAM_PHONE_TYPE = null;
    public static final String PARAM_PHONE_BRAND = null;
    public static final String PARAM_PHONE_DEVICE = null;
    public static final String PARAM_PHONE_BOARD = null;
    public static final String PARAM_PHONE_BOOTLOADER = null;

    public static final String PARAM_PHONE_HOST = null;
    public static final String PARAM_PHONE_FINGERPRINT = null;

    public static final String PARAM_PHONE_DISPLAY = null;

    public static final String PARAM_PHONE_HARDWARE = null;

    public static final String PARAM_PHONE_MANUFACTURER_MODEL = null;
    public static final String PARAM_PHONE_PRODUCT = null;
    public static final String PARAM_PHONE_RADIO = null;
    public static final String PARAM_PHONE_SERIAL = null;

    public static final String PARAM_ACCELEROMETER_NAME = null;
    public static final String PARAM_ACCELEROMETER_VENDOR = null;
    public static final String PARAM_SUBSCRIBER_ID = null;
    public static final String PARAM_MOBILE_EQUIP_ID = null;
    protected static final String PARAM_CALL_FORWARDING = null;
    public static final String PARAM_DATA_ENABLED = null;
    public static final String PARAM_IN_ROAMING = null;
    public static final String PARAM_HAS_ICC_CARD = null;
    public static final String PARAM_SERIAL = null;
    public static final String PARAM_WIFI_MAC_ADDRESS = null;
    public static final String PARAM_WIFI_SSID = null;
    public static final String PARAM_WIFI_BSSID = null;
    public static final String PARAM_WIFI_CAPABILITIES = null;

    public static final String PARAM_MMS_USER_AGENT = null;
    public static final String PARAM_MMS_USER_AGENT_URL = null;
    public static final String PARAM_SHARED_IDS = null;

    protected static final String PARAM_DISPLAY_WIDTH = null;
    protected static final String PARAM_DISPLAY_HEIGHT = null;
    protected static final String PARAM_DISPLAY_DENSITY = null;
    protected static final String PARAM_DISPLAY_DENSITY_DPI = null;
    protected static final String PARAM_DISPLAY_XDPI = null;
    protected static final String PARAM_DISPLAY_YDPI = null;

    public static final String PARAM_SDK_VERSION = null;
    public static final String PARAM_APP_VERSION = null;
    public static final String PARAM_DEVICE_SOFT_VERSION = null;

    static final String PARAM_SELINUX_STATE = null;

    public static final String PARAM_GROUP_ID_LEVEL = null;

    static final String PARAM_ANDROID_SDK_INT = null;
    static final String PARAM_ANDROID_RELEASE = null;
    static final String PARAM_CALL_ACTIVE = null;
    static final String PARAM_IS_DEVICE_SECURED = null;
    static final String PARAM_VERIFY_APPS_ENABLED = null;
    static final String PARAM_DEVELOPER_MODE_ENABLED = null;
    static final String PARAM_NON_MARKET_APPS_ENABLED = null;
    static final String PARAM_DEBUGGER_CONNECTED = null;
    static final String PARAM_GOOGLE_SERVICE_FRAMEWORK_ID = null;

    protected static final String PARAM_CUSTOM_ATTR = null;
    protected static final String PARAM_CUSTOM_EVENTS = null;

    /**
     * Format flags that setFormat's Javadoc lists as the valid formatId values.
     */
    public static final int FORMAT_DISABLED = 0;
    public static final int FORMAT_CLEAR_TEXT = 0;
    public static final int FORMAT_HASHED = 0;
    public static final int FORMAT_ENCRYPTED = 0;

    // registers this class with the string table
    static {
        StringTable.register(MobileSdk.class, 80);
    }

    /**
     * Set once, when the class is first initialized, so it records the first use of MobileSdk in
     * the process rather than the time of a later init or run call.
     */
    static final long APP_START_TIME = System.currentTimeMillis();

    /**
     * Each level is the ordinal of an SdkLogger.LogLevel constant, so these public values follow
     * that enum's declaration order and change if it is reordered.
     */
    public static final int LEVEL_NO = SdkLogger.LogLevel.NO.ordinal();
    public static final int LEVEL_ERR = SdkLogger.LogLevel.ERROR.ordinal();
    public static final int LEVEL_WARN = SdkLogger.LogLevel.WARN.ordinal();
    public static final int LEVEL_INFO = SdkLogger.LogLevel.INFO.ordinal();
    public static final int LEVEL_VERBOSE = SdkLogger.LogLevel.VERBOSE.ordinal();

    /**
     * Process-wide instance built by the first init call; later init calls return it and their
     * context is not used for construction.
     */
    private static MobileSdk sdk = null;
    private static GIBLogsHandler gibLogsHandler = null;

    /**
     * Becomes true only in startService after a connection arrives, and false again in stopService
     * or stop; getCookies and initAppWebView check it before touching srv.
     */
    private boolean run = false;
    private Context context;
    private MobileSdkService srv = null;
    private Application app = null;
    private ActivityTracker activityHandler = null;
    /**
     * Created with the instance so login, session id, attributes and events can be set before
     * run(); startService attaches it to the service once bound.
     */
    private SessionAttributes attributes = new SessionAttributes();

    /**
     * run() passes this object to bindService and stopService passes it to unbindService, so the
     * same instance must be used for both.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override public void onServiceConnected(ComponentName name, IBinder service)
        {
            // Only an in-process LocalBinder can be unwrapped to the service; any other binder is
            // ignored and run stays false.
            if (service instanceof MobileSdkService.LocalBinder)
            {
                MobileSdkService.LocalBinder lb = (MobileSdkService.LocalBinder)service;
                MobileSdkService msrv = lb.getService();
                startService(msrv);
            }
        }
        @Override public void onServiceDisconnected(ComponentName name)
        {
            // The system calls this when the bound service's process is lost; stopService then
            // stops logging, unbinds and clears run, so a later run() can bind again.
            stopService();
        }
    };

    /**
     * Touches no instance state, so it can be called before init.
     */
    public static void enableDebugLogs() { SdkSettings.enableDebugLogs(); }

    /**
     * get sdk-object instance
     * @param context android context parameter
     * @return sdk-object instance
     */
    public static MobileSdk init(Context context)
    {
        // Runs on every call, including calls that only return the existing instance.
        InitGuard.check(context);
        if (sdk == null)
            sdk = new MobileSdk(context);

        // These nine default formats are applied again on every init call, so an earlier setFormat
        // for the same names is overwritten: eight get 2 and the last gets 3.
        SdkSettings.setFormat(StringTable.get(25034), 2);
        SdkSettings.setFormat(StringTable.get(25035), 2);
        SdkSettings.setFormat(StringTable.get(25036), 2);
        SdkSettings.setFormat(StringTable.get(25037), 2);
        SdkSettings.setFormat(StringTable.get(25038), 2);
        SdkSettings.setFormat(StringTable.get(25039), 2);
        SdkSettings.setFormat(StringTable.get(25040), 2);
        SdkSettings.setFormat(StringTable.get(25041), 2);
        SdkSettings.setFormat(StringTable.get(25042), 3);
        return sdk;
    }

    /**
     * Apps can set this delegate on their views: each child event request goes first to the
     * current ActivityTracker's accessibility listener, when there is one, and then to the default
     * handling.
     */
    @Preserve
    public static class AccessibilityDelegate extends View.AccessibilityDelegate
    {
        @Override
        public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
            ActivityTracker activityTracker = SdkSettings.getActivityTracker();
            // Null until a MobileSdk has been constructed, so events before init only get the
            // default behaviour.
            if (activityTracker != null)
                activityTracker.accessibilityListener.onRequestSendAccessibilityEvent(host, child, event);

            // Returns the default implementation's result, so the forwarding does not change
            // whether the event propagates.
            return super.onRequestSendAccessibilityEvent(host, child, event);
        }
    };

    private MobileSdk (Context context) {
        this.context = context;
        // Settings and the logger are initialized first because the very next line already logs
        // through SdkLogger.
        SdkSettings.init(context);
        SdkLogger.init(context);
        SdkLogger.info(StringTable.get(25032), StringTable.get(25033));
        // Registering on the Application makes the tracker receive lifecycle callbacks for every
        // activity of the app from this point on.
        this.app = (Application) context.getApplicationContext();
        this.activityHandler = new ActivityTracker();
        // Also published through SdkSettings so the static AccessibilityDelegate can reach the
        // tracker without holding an instance.
        SdkSettings.setActivityTracker(this.activityHandler);
        this.app.registerActivityLifecycleCallbacks(this.activityHandler);
    }

    /**
     * Called from onServiceConnected; the run check turns a repeated connection callback into a
     * no-op, so the first service is the one kept.
     */
    private void startService(MobileSdkService service)
    {
        if (!run)
        {
            SdkLogger.verbose(StringTable.get(25043), StringTable.get(25044));
            srv = service;
            srv.onBound();
            attributes.attach(srv);
            // run is set last, so getCookies and initAppWebView, which test it, only use srv after
            // onBound and attach have both been called.
            run = true;
        }
    }

    /**
     * A no-op unless run is true, so calling it twice unbinds only once; it undoes the logger
     * start and the binding that run() made.
     */
    private void stopService()
    {
        if (run)
        {
            SdkLogger.stop();
            context.unbindService(serviceConnection);
            run=false;
        }
    }

    /**
     * Returns null while unbound, otherwise the service's cookies; the lock is the same one run(),
     * initAppWebView and stop() use when reading or changing run.
     */
    public Map<String, String> getCookies() {
        synchronized (this) {
            return run ? srv.getCookies() : null;
        }
    }


    /**
     * Register a web view with the sdk
     * @param webView WebView object that will be used in application
     * @return mobile sdk object
     */
    public MobileSdk initAppWebView(WebView webView)
    {
        // The web view is stored even before the service is bound; only an already bound service
        // is asked to initWebViews right away.
        SdkSettings.setWebView(webView);
        SdkLogger.info(StringTable.get(25045), StringTable.get(25046));
        synchronized (this) {
            if (run)
                srv.initWebViews();
        }
        return this;
    }

    /**
     * Run SDK service if it's not run yet.
     * If already run, do nothing
     * @return sdk-object instance
     * @throws SdkException if the target url is not set
     */
    public MobileSdk run() throws SdkException {
        // Checked before binding, so setTargetURL must come before run(); without a URL an
        // SdkException is thrown and nothing is bound or started.
        if (SdkSettings.getTargetUrl() == null)
            throw new SdkException(StringTable.get(25047));
        synchronized (this) {
            // run only becomes true after the asynchronous connection, so this check skips binding
            // only once a connection has actually arrived.
            if (!run) {
                Intent intent = new Intent(context, MobileSdkService.class);
                // BIND_AUTO_CREATE creates the service if it is not already running and keeps it
                // alive while the binding exists.
                context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                SdkLogger.start();
            }
        }
        return this;
    }

    public MobileSdk setAttribute(String key, String value) {
        // Shorthand for the three-argument form with scope 1.
        return setAttribute(key, value, 1);
    }

    public MobileSdk setAttribute(String key, String value, int scope) {
        attributes.set(key, value, scope);
        return this;
    }

    /**
     * When the app's package name contains either of two markers, the caller's list is replaced by
     * the app's own provider authority plus two more built from fixed prefixes, a shared name part
     * and the provider suffix. The list is then logged and stored, and it is stored even if
     * building or logging it failed.
     */
    public MobileSdk setContentProvider(ArrayList<String> providers) {
        final String TAG = StringTable.get(25048);
        final String KNOWN_PACKAGE = StringTable.get(25049);
        final String PROVIDER_ENDING = StringTable.get(25050);
        try {
            // Uses an empty package name when there is no application context.
            String appPkg = context.getApplicationContext()!=null ? context.getApplicationContext().getPackageName() : "";
            if (appPkg.contains(StringTable.get(25051)) || appPkg.contains(StringTable.get(25052))) {
                String name = (appPkg.contains(StringTable.get(25053))) ? StringTable.get(25054) : StringTable.get(25055);
                // In this branch the list passed in is discarded and has no effect.
                providers = new ArrayList<String>();
                providers.add(appPkg + PROVIDER_ENDING);
                // Each branch adds the two prefixes other than the one found in the package name;
                // the final else adds the first two.
                if (appPkg.contains(KNOWN_PACKAGE)) {
                    providers.add(StringTable.get(25057) + name + PROVIDER_ENDING);
                    providers.add(StringTable.get(25056) + name + PROVIDER_ENDING);
                } else if (appPkg.contains(StringTable.get(25057))) {
                    providers.add(KNOWN_PACKAGE + name + PROVIDER_ENDING);
                    providers.add(StringTable.get(25056) + name + PROVIDER_ENDING);
                } else {
                    providers.add(KNOWN_PACKAGE + name + PROVIDER_ENDING);
                    providers.add(StringTable.get(25057) + name + PROVIDER_ENDING);
                }
            }

            // Builds one log line: a header, then each provider followed by a separator.
            StringBuilder sb = new StringBuilder();
            sb.append(StringTable.get(25058));
            // A null list throws here; the exception is caught below and the null is still passed
            // to settings.
            for (String s : providers)
            {
                sb.append(s).append(StringTable.get(25059));
            }
            // Only the last character is replaced, so the last character of the final separator
            // becomes the period.
            sb.setCharAt(sb.length()-1, '.');
            SdkLogger.info(TAG, sb.toString());
        } catch (Exception e) {
            SdkLogger.error(TAG, StringTable.get(25060), e);
        }
        // Outside the try, so the list is stored even when building or logging it threw.
        SdkSettings.setContentProviders(providers);
        return this;
    }


    /**
     * Add custom event
     * @param event string with event description
     * @return mobile sdk object
     */
    public MobileSdk setCustomEvent(String event)
    {
        // The event text is logged in full and then handed to the session attributes unchanged.
        String stringBuilder = StringTable.get(25061) + event + StringTable.get(25062);
        SdkLogger.verbose(StringTable.get(25063), stringBuilder);
        attributes.addCustomEvent(event);
        return this;
    }

    /**
     * Set customer id
     * @param customerId client customer id
     * @return sdk object
     */
    @Deprecated
    public MobileSdk setCustomerId(int customerId)
    {
        // This deprecated int form puts a fixed table string in front of the number before storing
        // it, unlike the String overload, which stores its argument as given.
        String stringBuilder = StringTable.get(25064) + customerId +
                StringTable.get(25065);
        SdkLogger.verbose(StringTable.get(25066), stringBuilder);
        SdkSettings.setCustomerId(StringTable.get(25067) + customerId);
        return this;
    }

    public MobileSdk setCustomerId(String customerId)
    {
        // A null id is logged with a placeholder but is still passed to settings as null.
        String stringBuilder = StringTable.get(25068) +
                (customerId != null ? customerId : StringTable.get(25069)) +
                StringTable.get(25070);
        SdkLogger.verbose(StringTable.get(25071), stringBuilder);
        SdkSettings.setCustomerId(customerId);
        return this;
    }


    /**
     * Set data format
     * @param paramName SDK parameter name
     * @param formatId formatId flag. Valid flags: FORMAT_DISABLED, FORMAT_CLEAR_TEXT,
     *                 FORMAT_HASHED, FORMAT_ENCRYPTED
     * @return mobile sdk object
     */

    public MobileSdk setFormat(String paramName, int formatId)
    {
        // For one particular parameter the low bit is always forced on: -1 becomes 1 and any other
        // value is ORed with 1, so 2 becomes 3 and 4 becomes 5.
        if (StringTable.get(25072).equals(paramName))
            formatId = formatId != -1 ? formatId | 1 : 1;
        SdkSettings.setFormat(paramName, formatId);
        return this;
    }

    /**
     * Set handler for transferring logs to the client's app
     * @param gibLogsHandler object of class that implements GIBLogsHandler interface or null
     */
    @Deprecated
    public MobileSdk setGIBLogsHandler(GIBLogsHandler gibLogsHandler)
    {
        // Goes straight to SdkLogger; per the Javadoc, null is an accepted argument.
        SdkLogger.setLogsHandler(gibLogsHandler);
        return this;
    }

    public MobileSdk setKeepAliveTimeout(int sec)
    {
        // Converts seconds to milliseconds, e.g. 30 becomes 30000.
        SdkSettings.setKeepAliveTimeout((long) (sec * 1000));
        return this;
    }

    @Deprecated
    public MobileSdk setLogLevel(int level)
    {
        // The requested level is never applied; on a debuggable app the call only logs a warning.
        if (DebugChecker.isDebuggable(context))
        {
            SdkLogger.warn(StringTable.get(25073), StringTable.get(25074));
        }
        return this;
    }

    public MobileSdk setLogURL(String logUrl) {
        // The URL is logged in full at verbose level before it is stored.
        String stringBuilder = StringTable.get(25075) + logUrl +
                StringTable.get(25076);
        SdkLogger.verbose(StringTable.get(25077), stringBuilder);
        SdkSettings.setLogUrl(logUrl);
        return this;
    }

    /**
     * Set client login
     * @param login client login
     * @return sdk object
     * @throws SdkException in case of null-reference to login is supplied
     */

    public MobileSdk setLogin(String login) throws SdkException
    {
        // Null is rejected before anything is logged; only the login's length is written to the
        // log, not its text.
        if (login == null)
        {
            throw new SdkException(StringTable.get(25081));
        }
        String stringBuilder = StringTable.get(25078) + login.length() +
                StringTable.get(25079);
        SdkLogger.verbose(StringTable.get(25080), stringBuilder);
        attributes.setLogin(login);
        return this;
    }


    /**
     * Set max number of packages to be posted for single signing certificate
     * @param maxNumber max number of packages for one certificate
     * @return sdk object
     */
    public MobileSdk setMaxPackagesPerCert(int maxNumber)
    {
        // Stored as given; no range check is done here.
        SdkSettings.setMaxPackagesPerCert(maxNumber);
        return this;
    }

    public MobileSdk setPubKey(String pubKeyHash) throws NoSuchAlgorithmException, InvalidKeySpecException {
        // Only forwards the hash; the declared exceptions can only come from
        // SdkSettings.setPubKey.
        SdkSettings.setPubKey(pubKeyHash);
        return this;
    }

    /**
     * Set public key hashes for SSL pinning
     * @param allowedCertPathsHash a set of public key hashes
     * @return sdk object
     * @throws SdkException
     */
    public MobileSdk setPublicKeyForPinning(HashSet<String> allowedCertPathsHash) throws SdkException
    {
        // Logs only how many hashes were given, counting a null set as 0, and stores the set as
        // passed, null included.
        String stringBuilder = StringTable.get(25082) +
                (allowedCertPathsHash != null ? allowedCertPathsHash.size() : 0) +
                StringTable.get(25083);
        SdkLogger.verbose(StringTable.get(25084), stringBuilder);
        SdkSettings.setPinningKeys(allowedCertPathsHash);
        return this;
    }

    /**
     * Set session id
     * @param sessionId string containing session id
     * @return sdk object
     * @throws SdkException which can be thrown in case of called with null sessionId
     */

    public MobileSdk setSessionId(String sessionId) throws SdkException
    {
        // Like setLogin, it rejects null and logs only the length, e.g. a 32-character id logs 32.
        if (sessionId == null)
        {
            throw new SdkException(StringTable.get(25088));
        }
        String stringBuilder = StringTable.get(25085) + sessionId.length()
                + StringTable.get(25086);
        SdkLogger.verbose(StringTable.get(25087), stringBuilder);
        attributes.setSessionId(sessionId);
        return this;
    }

    /**
     * Set session listener to get notifications about session id change
     * @param sessionListener Object that implements SessionListener interface
     * @return sdk object
     */

    public MobileSdk setSessionListener(SessionListener sessionListener)
    {
        SdkSettings.setSessionListener(sessionListener);
        return this;
    }

    /**
     * Set target url with path for incoming messages.
     * @param targetURL url with path for data transferring
     * @return sdk object
     * @throws SdkException
     * @throws MalformedURLException if the url is malformed
     */

    public MobileSdk setTargetURL(String targetURL) throws SdkException, MalformedURLException
    {
        // Null is accepted here and logged with a placeholder; the declared exceptions can only
        // come from SdkSettings.setTargetUrl.
        String stringBuilder = StringTable.get(25089) + (targetURL != null ? targetURL : StringTable.get(25090)) +
                StringTable.get(25091);
        SdkLogger.verbose(StringTable.get(25092), stringBuilder);

        SdkSettings.setTargetUrl(targetURL);
        return this;
    }


    /**
     * Accepts and ignores its argument, returning this so call chains still work.
     */
    @Deprecated
    public MobileSdk setURL(String url) {
        return this;
    }

    /**
     * Ignores the retry count and only returns this.
     */
    @Deprecated
    public MobileSdk setUrlRetries(int retries) {
        return this;
    }


    /**
     * Stops the sdk service (if it was run)
     * @return sdk object
     */

    public MobileSdk stop()
    {
        synchronized (this) {
            // Nulls app and activityHandler so a repeated stop skips this block; init returns this
            // same instance and does not register a tracker again.
            if (app != null && activityHandler != null) {
                app.unregisterActivityLifecycleCallbacks(this.activityHandler);
                app = null;
                activityHandler = null;
            }
            // Stops the logger and unbinds the service. Resetting run lets a later run() bind
            // again.
            if (run)
                stopService();
            // Cleared even when run was already false, so stop leaves the object ready for run()
            // whether or not a connection ever arrived.
            run = false;
        }
        SdkLogger.info(StringTable.get(25093), StringTable.get(25094));
        return this;
    }
}
