package com.valvano.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static strings.StringDecoder.decode;
import static strings.StringTable.get;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;

import com.dorrobex.MainApplication;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.reactlibrary.XenditySdkWrapperModule;
import com.sun.net.httpserver.HttpServer;
import com.valvano.reader.Callback.ValvanoKBACallback;
import com.valvano.reader.Model.XendityLicense;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The SDK jobs against a local server that builds its answers from the request it gets, driven
 * through XenditySdkWrapperModule (as MainApplication's package list creates it) where the module
 * offers the job, else through ValvanoSDK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class ValvanoSdkTest {
    /** Builds the server's answer from the request body; null answers HTTP 500. */
    interface Responder { JSONObject answer(JSONObject body) throws Exception; }

    private HttpServer server;
    private final AtomicInteger hits = new AtomicInteger();
    private volatile Responder responder = body -> body;
    private String base;
    private XenditySdkWrapperModule module;
    private Activity activity;
    private final Object[] settled = new Object[1];

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            hits.incrementAndGet();
            byte[] out = new byte[0];
            int status = 500;
            try (InputStream in = ex.getRequestBody()) {
                JSONObject answer = responder.answer(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
                if (answer != null) { out = answer.toString().getBytes(StandardCharsets.UTF_8); status = 200; }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ex.getResponseHeaders().add("Content-Type", "application/json");
            ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
            try (OutputStream o = ex.getResponseBody()) { o.write(out); }
        });
        server.start();
        // Paths after the base are hidden tokens, so they go into the query of this URL.
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/api?p=";
        ServerEnvironment.baseUrl = base;
        // Robolectric's build tags read as test-keys, which RootBeer counts as a rooted device.
        org.robolectric.shadows.ShadowBuild.setTags("release-keys");
        AppState.counter = 0;
        AppState.enabled = false;
        ValvanoSDK.license = new XendityLicense();
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        ReactApplicationContext ctx = app.getReactNativeHost().createReactContext();
        for (NativeModule m : app.getReactNativeHost().createNativeModules(ctx)) {
            if (m instanceof XenditySdkWrapperModule) module = (XenditySdkWrapperModule) m;
        }
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ctx.onHostResume(activity);
        AppSettings.getInstance(activity).clear();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static JSONObject ok(String flagKey, String dataKey, Object data) throws Exception {
        return new JSONObject().put(flagKey, true).put(dataKey, data);
    }

    private Promise promise() {
        return new Promise() {
            public void resolve(Object value) { settled[0] = value; }
            public void reject(String code, String message) { settled[0] = "rejected:" + message; }
            public void reject(String message) { settled[0] = "rejected:" + message; }
        };
    }

    private void settle(Object... values) { settled[0] = values; }

    private Object await() throws InterruptedException {
        for (int i = 0; i < 500 && settled[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("never settled", settled[0]);
        return settled[0];
    }

    private Object[] awaitAll() throws InterruptedException {
        return (Object[]) await();
    }

    private static Bitmap face() {
        return Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
    }

    // ---- initSDK ----

    @Test
    public void initSdkValidatesAndFetchesLicenceThenTheLicenceEngineRefusesIt() throws Exception {
        responder = body -> body.has(decode(5610))
                // licence validation: the session ID is the key the request sent
                ? ok(decode(22692), decode(22691), new JSONObject().put(decode(22693), body.getString(decode(5610))).put(decode(22694), body.optString(decode(5609))))
                // licence fetch: a scanner licence carrying the key the request sent
                : ok(decode(1145), decode(1143), new JSONObject().put(decode(1149), 1).put(decode(1148), body.optString(decode(5570))));
        module.initSDK(base, "client-code", promise());
        ReadableMap result = (ReadableMap) await();
        assertEquals(2, hits.get());
        assertFalse(result.getBoolean(get(26713)));
        assertEquals(get(4015), result.getString(get(26714)));
        assertTrue(ValvanoSDK.license.ScannerStatus);
    }

    @Test
    public void initSdkServerErrorReachesThePromise() throws Exception {
        responder = body -> null;
        module.initSDK(base, "client-code", promise());
        ReadableMap result = (ReadableMap) await();
        assertFalse(result.getBoolean(get(26713)));
        assertTrue(result.getString(get(26714)).startsWith(get(18040)));
        assertEquals(1, hits.get());
    }

    // ---- setters and getters ----

    @Test
    public void settersThroughModuleAndSdk() {
        module.setOnBoardingID("ob-1");
        module.setReferenceID("ref-9");
        assertEquals("ob-1", AppSettings.onBoardingID);
        assertTrue(AppSettings.hasOnBoarding);
        assertEquals("ref-9", AppSettings.onBoardingName);
        ValvanoSDK.configureOnBoardingID("ref-2", "", activity);
        assertEquals("ref-2", AppSettings.statusMessage);
        assertEquals(0, AppSettings.getInstance(activity).getCount());
        ValvanoSDK.configureAPIDelay(3, 50L);
        assertEquals(3, AppSettings.maxProgress);
        // Preview OCR is honoured only with API version 2.
        ValvanoSDK.setAPIVersion(1);
        ValvanoSDK.setPreviewOCR(true);
        assertFalse(ValvanoSDK.getPreviewOCR());
        ValvanoSDK.setAPIVersion(2);
        ValvanoSDK.setPreviewOCR(true);
        assertTrue(ValvanoSDK.getPreviewOCR());
        ValvanoSDK.setAPIEncrypt(true);
        ValvanoSDK.setCollectImage(true);
        assertTrue(AppState.enabled && AppSettings.cameraReady);
        ValvanoSDK.license.MaxScanAttempt = 3;
        ValvanoSDK.scanAttempts = 4;
        assertEquals(-1, ValvanoSDK.getScanningLeftOver());
        assertEquals(get(17574), ValvanoSDK.getSDKVersion());
    }

    // ---- server calls ----

    @Test
    public void uploadDebugImageReturnsTheServersDescription() throws Exception {
        // The description echoes the uploaded image record, which carries the onboarding ID.
        responder = body -> ok(decode(23926), decode(23923), new JSONObject().put(decode(23929), body.getJSONObject(decode(5566)).toString()));
        ValvanoSDK.uploadDebugImage("dbg-1", face(), activity, (message, error) -> settle(message, error));
        Object[] r = awaitAll();
        assertTrue(((String) r[0]).contains("dbg-1"));
        assertEquals(get(17591), r[1]);
    }

    @Test
    public void postDeploymentReachesItsCallback() throws Exception {
        // The reply is encrypted in the real service and the cipher's name is a hidden string, so
        // the plain echo is refused and the callback gets its error.
        ValvanoSDK.setPostDeployment(new JSONObject(), "client-1", "scan", activity,
                (a, b, c, d, e, f, message) -> settle(message));
        assertEquals(get(17605) + decode(17444), awaitAll()[0]);
        assertEquals(1, hits.get());
    }

    @Test
    public void pullScoreCardReturnsTheServersCard() throws Exception {
        responder = body -> ok(decode(16041), decode(16039), body);
        ValvanoSDK.pullScoreCard("client-7", activity, (card, message) -> settle(card, message));
        Object[] r = awaitAll();
        assertTrue(r[0].toString().contains("client-7"));
        assertEquals(get(17408), r[1]);
    }

    @Test
    public void commitFaceMatchUploadsThenCommitsTheMatch() throws Exception {
        AppSettings.finished = true;
        responder = body -> body.has(decode(5566))
                ? ok(decode(23926), decode(23923), new JSONObject().put(decode(23929), "face-id"))
                // the commit is accepted when the request reports a live face
                : ok(get(27038), get(27036), body.getJSONObject(decode(5652)).getBoolean(decode(5650)));
        ValvanoSDK.commitFaceMatch(activity, "doc", face(), "session-1", true, 0.8, new FaceResult());
        Object[] r = awaitAll();
        assertEquals(true, r[0]);
        assertEquals(0.8, (Double) r[1], 0.0);
        assertEquals(decode(29410), r[2]);
        assertEquals(2, hits.get());
    }

    @Test
    public void processFaceMatchRefusalsAndServerErrorsReachTheCallback() throws Exception {
        ValvanoSDK.processFaceMatch(activity, "doc", "session-1", face(), new FaceResult());
        assertEquals(String.format(get(17579), get(17578)), awaitAll()[2]);
        ValvanoSDK.license.FaceDetectionStatus = true;
        // processFaceMatch sends no visual check, so the server refuses the match.
        responder = body -> body.has(decode(5566))
                ? ok(decode(23926), decode(23923), new JSONObject().put(decode(23929), "face-id"))
                : ok(get(27038), get(27036), body.getJSONObject(decode(5652)).getBoolean(decode(5650)));
        settled[0] = null;
        ValvanoSDK.processFaceMatch(activity, "doc", "session-1", face(), new FaceResult());
        assertEquals(decode(27064) + get(27041), awaitAll()[2]);
        responder = body -> null;
        settled[0] = null;
        ValvanoSDK.processFaceMatch2(activity, "doc", "session-1", face(), new FaceResult());
        Object[] r = awaitAll();
        assertEquals(false, r[0]);
        assertTrue(((String) r[2]).contains(decode(18647)));
    }

    @Test
    public void commitGhostMatchChainsToLandmarks() throws Exception {
        responder = body -> body.has(decode(5777))
                ? ok(decode(20555), decode(20552), new JSONObject().put(decode(20550), body.getJSONObject(decode(5777))))
                : ok(decode(3996), decode(3994), new JSONObject());
        ValvanoSDK.commitGhostMatch(activity, "doc", true, 0.5, (detail, message) -> settle(detail, message));
        Object[] r = awaitAll();
        assertNotNull(r[0]);
        assertEquals(get(15785), r[1]);
        assertEquals(2, hits.get());
    }

    @Test
    public void multifaceVerificationReturnsTheServersStatus() throws Exception {
        ValvanoSDK.license.FaceDetectionStatus = true;
        responder = body -> ok(get(8385), get(8383), new JSONObject().put(get(8387), 200).put(get(8388), body));
        ValvanoSDK.multifaceVerification("client-3", activity, (status, responses, message) -> settle(status, responses, message));
        Object[] r = awaitAll();
        assertEquals(200, r[0]);
        assertTrue(r[1].toString().contains("client-3"));
        assertEquals(get(17679), r[2]);
    }

    @Test
    public void idVerificationWithoutLicenceIsRejected() throws Exception {
        module.startIDVerification("onboarding-1", promise());
        assertTrue(String.valueOf(await()).startsWith("rejected:"));
        assertEquals(0, hits.get());
    }

    @Test
    public void idVerificationServerErrorReachesPromiseAndCallback() throws Exception {
        ValvanoSDK.license.IDVerificationStatus = true;
        responder = body -> null;
        module.startIDVerification("onboarding-1", promise());
        assertTrue(String.valueOf(await()).startsWith("rejected:" + get(22554)));
        settled[0] = null;
        ValvanoSDK.IDVerificationForOnBoarding("onboarding-1", " img ", activity, new KbaResult());
        assertEquals(-1, awaitAll()[0]);
        assertEquals(2, hits.get());
    }

    @Test
    public void kbaQuestionsAndAnswersThroughTheModule() throws Exception {
        ValvanoSDK.license.KBAStatus = true;
        // The questions are the request's own fields; the answer check passes when answers came.
        responder = body -> body.toString().contains("q1")
                ? ok(decode(17658), decode(17655), new JSONObject().put(decode(17661), new JSONObject().put(decode(17652), 1).put(decode(17662), true)))
                : ok(decode(13770), decode(13767), new JSONObject().put(decode(13764), new JSONObject().put(decode(13764), new JSONArray().put(body.toString()))));
        java.lang.reflect.Method getQuestion = XenditySdkWrapperModule.class.getDeclaredMethod("getQuestion", String.class, String.class, Promise.class);
        getQuestion.setAccessible(true); // React Native calls @ReactMethod methods the same way
        getQuestion.invoke(module, "user-1", "booking-1", promise());
        // KbaCallbackAdapter reports success with a hidden status string, which the module rejects on.
        assertEquals("rejected:" + get(24624), await());
        WritableNativeMap answer = new WritableNativeMap();
        answer.putString(get(14415), "q1");
        answer.putBoolean(get(14416), true);
        WritableNativeArray answers = new WritableNativeArray();
        answers.pushMap(answer);
        settled[0] = null;
        module.answerAllQuestions("user-1", "booking-1", answers, promise());
        assertEquals("rejected:" + get(17416), await());
        assertEquals(2, hits.get());
    }

    @Test
    public void kbaWithoutLicenceIsRefused() throws Exception {
        ValvanoSDK.RequestKBAForOnBoarding("user-1", "booking-1", activity, new KbaResult());
        assertEquals(String.format(get(17476), get(17475)), awaitAll()[1]);
        assertEquals(0, hits.get());
    }

    private final class FaceResult implements com.valvano.reader.Callback.ValvanoFaceCallback {
        @Override public void faceMatchResult(boolean matched, double score, String message) { settle(matched, score, message); }
        @Override public void faceMatchMetaResult(Bitmap image, String token) { }
    }

    private final class KbaResult implements ValvanoKBACallback {
        @Override public void KBARequestStatus(JSONArray questions, String message) { settle(questions, message); }
        @Override public void KBAVerificationStatus(int code, boolean verified, String message) { settle(code, verified, message); }
        @Override public void IDVerificationStatus(int code, JSONObject details, String message) { settle(code, details, message); }
    }
}
