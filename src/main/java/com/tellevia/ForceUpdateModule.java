/*
 * Decides whether to push an in-app update, for React Native callers. JavaScript calls
 * setAndroidForceUpdateVersion with a config version. The module reads the installed versionName,
 * then fetches a page whose URL is built around the package name, and pulls a version out of the
 * HTML with two regex passes. If installed < config <= fetched version, it sets forceUpdate and
 * asks the update manager to start the flow. The network callback writes the shared version fields
 * and forceUpdate, and onHostResume reads forceUpdate, so resume only starts the flow after a
 * response has met that condition.
 */
package com.tellevia;

import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import c.s_2;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import fa.i_2;

import gb.a_2;
import gb.b_2;
import gb.c_2;

import java.io.IOException;
import java.math.BigInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ForceUpdateModule extends ReactContextBaseJavaModule implements LifecycleEventListener {
    private static final int MY_REQUEST_CODE = 0;
    /**
     * configVersion and playStoreVersion start equal to this value, so before any response the
     * check installed < config is false.
     */
    public String phoneVersion = s_2.a(3992);
    public String configVersion = phoneVersion;
    public String playStoreVersion = phoneVersion;
    /**
     * Set to true only in onResponse, and onHostResume reads it to decide whether to request the
     * update flow.
     */
    public Boolean forceUpdate = false;
    /**
     * One client is shared by every call to setAndroidForceUpdateVersion.
     */
    OkHttpClient client = new OkHttpClient();
    private b_2 appUpdateManager;
    i_2<a_2> appUpdateInfoTask;
    private final ReactApplicationContext reactContext;

    // Registers this class with the s_2 string lookup
    static {
        s_2.a(ForceUpdateModule.class, 405);
    }

    /**
     * Registers as a lifecycle listener so that onHostResume runs each time the host activity
     * resumes.
     */
    public ForceUpdateModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
        this.appUpdateManager = c_2.a(reactContext);
        this.appUpdateInfoTask = appUpdateManager.a();
        this.reactContext.addLifecycleEventListener(this);
    }

    /**
     * Lấy playstore version tương ứng từ HTML
     */
    private String responsePlayStoreVersion(String htmlContent) {
        // group(0) is the whole match, so the first pattern narrows the HTML to a fragment and the
        // second picks the version inside that fragment. If either pattern finds nothing, the
        // current playStoreVersion is returned: the previous result, or the initial phoneVersion
        // value.
        String TAG = s_2.a(3997);
        Log.d(TAG, s_2.a(3998));
        Pattern pattern = Pattern.compile(s_2.a(3999));
        Matcher matcher = pattern.matcher(htmlContent);
        if (matcher.find()) {
            String regexDataPlayStore = matcher.group(0);
            pattern = Pattern.compile(s_2.a(4000));
            matcher = pattern.matcher(regexDataPlayStore);
            if (matcher.find()) {
                return matcher.group(0);
            } else {
                Log.d(TAG, s_2.a(4001));
            }
        } else {
            Log.d(TAG, s_2.a(4002));
        }

        return playStoreVersion;
    }

    /**
     * Returns only the sign of the first differing component. The shorter version is padded with
     * "0", so "1.2" equals "1.2.0". Numeric parts go through BigInteger, so long numbers don't
     * overflow and "1.10" vs "1.9" is positive. Any non-numeric part falls back to
     * String.compareTo. A null argument throws NullPointerException, which onResponse's catch
     * logs.
     */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i] : "0";
            String q = i < y.length ? y[i] : "0";
            int c = (p.matches("\\d+") && q.matches("\\d+"))
                    ? new BigInteger(p).compareTo(new BigInteger(q))
                    : p.compareTo(q);
            if (c != 0) return c;
        }
        return 0;
    }

    /**
     * Trả lại cho RN tên của modules
     *
     * @return Name of this module
     */
    @Override
    public String getName() {
        return s_2.a(4003);
    }

    @Override
    public void onHostResume() {
        Log.d(s_2.a(4008), s_2.a(4009));
        // Fresh update info is requested on every resume, and the listener runs once that request
        // completes.
        appUpdateManager.a().e(appUpdateInfo -> {
            String TAG = s_2.a(3993);
            if (appUpdateInfo.d() == 2 || appUpdateInfo.d() == 3) {
                if (appUpdateInfo.b(1)) {
                    try {
                        Log.d(TAG, s_2.a(3994) + reactContext.getCurrentActivity());
                        // The availability check runs on every resume, but the flow is requested
                        // only while forceUpdate is true, so it is requested again on each resume
                        // after the condition has been met.
                        if (forceUpdate)
                            appUpdateManager.b(appUpdateInfo, 1, reactContext.getCurrentActivity(), 101);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                        Log.d(TAG, s_2.a(3995));
                    }
                } else {
                    //không hỗ trợ update
                    Log.d(TAG, s_2.a(3996));
                }
            } else {
                //không cần update
                Log.d(TAG, s_2.a(3996));
            }
        });
    }

    @Override
    public void onHostPause() {
        Log.d(s_2.a(4006), s_2.a(4007));
    }

    @Override
    public void onHostDestroy() {
        Log.d(s_2.a(4004), s_2.a(4005));
    }

    /**
     * So sánh số version trên play store với phiên bản được cài trên điện thoại và so sánh với phiên bản bên config
     * Kiểm tra lại và sử dụng inappupdate để tiếp tục thực hiện kiểm tra
     */
    @ReactMethod
    public void setAndroidForceUpdateVersion(String configVersion) {
        String TAG = s_2.a(4011);
        Log.d(TAG, s_2.a(4010) + configVersion);
        // If the package lookup throws NameNotFoundException, no field changes and no request is
        // sent.
        PackageManager manager = reactContext.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(reactContext.getPackageName(), 0);
            // Stored before the request because the asynchronous callback reads these fields
            // rather than locals.
            this.phoneVersion = info.versionName;
            this.configVersion = configVersion;

            Request request = new Request.Builder()
                    .url(s_2.a(4012) + reactContext.getPackageName() + s_2.a(4013))
                    .build();

            // enqueue returns at once and the callbacks run later on OkHttp's thread. onFailure
            // only logs, so forceUpdate and playStoreVersion stay as they were.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d(s_2.a(3512), s_2.a(3513));
                }

                // So sánh dữ liệu sau khi request với số version trên điện thoại và tiếp tục xử lí
                @Override
                public void onResponse(Call call, Response response) {
                    String TAG = s_2.a(3514);
                    try {
                        // An error reading the body, such as a null body, is caught below, and
                        // forceUpdate is left unchanged.
                        playStoreVersion = responsePlayStoreVersion(response.body().string());
                        Log.d(TAG, s_2.a(3515) + playStoreVersion);
                        Log.d(TAG, s_2.a(3516) + ForceUpdateModule.this.configVersion);
                        Log.d(TAG, s_2.a(3517) + phoneVersion);
                        // Forces an update only when the installed version is below the config
                        // version and the config version is at most the store version. All three
                        // are compared component by component as numbers, e.g. phone "1.2.0", config "1.3.0", store
                        // "1.3.0" sets forceUpdate.
                        if ((compareVersions(phoneVersion, ForceUpdateModule.this.configVersion) < 0)
                                && (compareVersions(ForceUpdateModule.this.configVersion, playStoreVersion) <= 0)) {
                            //người dùng có thể chưa update trên platstore
                            forceUpdate = true;
                            // Fetches new update info and requests the flow right away, without
                            // waiting for the next resume. onHostResume repeats the same status
                            // checks later.
                            i_2<a_2> appUpdateInfo = appUpdateManager.a();
                            appUpdateInfo.e(appUpdateInfor -> {
                                String updateTag = s_2.a(3506);
                                Log.d(updateTag, s_2.a(3505) + appUpdateInfor.d());
                                Log.d(updateTag, s_2.a(3507) + appUpdateInfor.a());
                                Log.d(updateTag, s_2.a(3508) + appUpdateInfor.b(1));
                                if (appUpdateInfor.d() == 2 || appUpdateInfor.d() == 3) {
                                    if (appUpdateInfor.b(1)) {
                                        try {
                                            Log.d(updateTag, s_2.a(3509) + reactContext.getCurrentActivity());
                                            appUpdateManager.b(appUpdateInfor, 1, reactContext.getCurrentActivity(), 101);
                                        } catch (IntentSender.SendIntentException e) {
                                            e.printStackTrace();
                                            Log.d(updateTag, s_2.a(3510));
                                        }
                                    } else {
                                        //không hỗ trợ update
                                        Log.d(updateTag, s_2.a(3511));
                                    }
                                } else {
                                    //không cần update
                                    Log.d(updateTag, s_2.a(3511));
                                }
                            });
                        }
                    } catch (Exception e) {
                        // Any failure in parsing, comparing or requesting the update ends here and
                        // is only logged.
                        Log.e(TAG, s_2.a(3518), e);
                    }
                }
            });
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

}
