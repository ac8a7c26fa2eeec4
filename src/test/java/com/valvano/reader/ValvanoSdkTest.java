package com.valvano.reader;

import static com.valvano.reader.LocalServer.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static strings.StringDecoder.decode;
import static strings.StringTable.get;

import android.app.Activity;
import android.graphics.Bitmap;

import com.dorrobex.MainApplication;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.reactlibrary.XenditySdkWrapperModule;
import com.scottyab.rootbeer.RootBeer;
import com.valvano.reader.Callback.ValvanoFaceCallback;
import com.valvano.reader.Callback.ValvanoKBACallback;
import com.valvano.reader.Model.AnswerKBA;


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
 * through XenditySdkWrapperModule (made by MainApplication's package list) where the module offers
 * the job, else through ValvanoSDK. The licence stays in force: the server refuses the licence
 * validation, so the jobs behind the licence are tested by their refusal.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class ValvanoSdkTest {
    private LocalServer server;
    /** The licence server knows no key: it refuses, naming the key the request sent. */
    private final LocalServer.Responder refuseLicence = body -> new JSONObject().put(decode(22692), false)
            .put(decode(22691), new JSONObject().put(decode(22693), body.getString(decode(5610))));
    private String base;
    private XenditySdkWrapperModule module;
    private Activity activity;
    private volatile Object[] settled;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer(body -> null);
        base = server.base;
        AppState.counter = 0; AppState.enabled = false; // API version and encryption back to their defaults
        AppSettings.maxProgress = 0; AppSettings.startTime = 0; // no retries
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        ReactApplicationContext ctx = app.getReactNativeHost().getReactContext();
        for (NativeModule m : app.getReactNativeHost().getNativeModules()) if (m instanceof XenditySdkWrapperModule) module = (XenditySdkWrapperModule) m;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ctx.onHostResume(activity);
        AppSettings.getInstance(activity).clear();
        AppSettings.documentType = "";
    }

    @After
    public void tearDown() throws Exception { server.close(); }

    private void settle(Object... values) { settled = values; }

    private Promise promise() {
        return new Promise() {
            public void resolve(Object value) { settle(value); }
            public void reject(String code, String message) { settle(code, message); }
            public void reject(String message) { settle(null, message); }
        };
    }

    private Object[] await() throws InterruptedException {
        Object[] r = LocalServer.await(() -> settled);
        settled = null;
        return r;
    }

    private static Bitmap face() { return Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888); }

    // ---- initSDK ----

    @Test
    public void initSdkIsRefusedByTheRootCheckOrTheLicenceValidation() throws Exception {
        server.responder = refuseLicence;
        AppSettings.getInstance(activity).setValue(get(8815), "kept");
        module.initSDK(base, "client-code", promise());
        ReadableMap result = (ReadableMap) await()[0];
        assertFalse(result.getBoolean(get(26713)));
        if (new RootBeer(activity).isRootedWithoutBusyBoxCheck()) {
            // RootBeer finds su on a host's PATH (here /usr/bin/su): nothing is cleared or sent.
            assertEquals(get(17575), result.getString(get(26714)));
            assertEquals("kept", AppSettings.getInstance(activity).getValue(get(8815)));
            assertTrue(server.received.isEmpty());
        } else {
            assertEquals(get(18040) + decode(22695), result.getString(get(26714)));
            assertEquals(get(8824), AppSettings.getInstance(activity).getValue(get(8815)));
            assertEquals(1, server.received.size());
        }
    }

    @Test
    public void licenceServerErrorsReachTheInitCallback() throws Exception {
        // What initSDK sends after the root check, answered with a server error.
        server.responder = body -> null;
        ApiClient.getInstance(activity).validateLicense("client-code", base,
                new InitCallbackAdapter(activity, "client-code", (ok, message) -> settle(ok, message), base, true));
        Object[] r = await();
        assertEquals(false, r[0]);
        assertTrue(((String) r[1]).startsWith(get(18040) + decode(18648)));
        assertFalse(ValvanoSDK.license.ScannerStatus);
    }

    // ---- server calls outside the licence ----

    @Test
    public void uploadDebugImageReturnsTheServersDescription() throws Exception {
        // The server stores the image and describes it by the onboarding ID the upload carried.
        server.responder = body -> ok(decode(23926), decode(23923),
                new JSONObject().put(decode(23929), body.getJSONObject(decode(5566)).getString("onboarding_id")));
        ValvanoSDK.uploadDebugImage("dbg-1", face(), activity, (message, error) -> settle(message, error));
        Object[] r = await();
        assertEquals("dbg-1", r[0]);
        assertEquals(get(17591), r[1]);
        assertEquals(14, server.received.get(0).getJSONObject(decode(5566)).getInt("type"));
        server.responder = body -> null;
        ValvanoSDK.uploadDebugImage("dbg-2", face(), activity, (message, error) -> settle(message, error));
        r = await();
        assertEquals(get(17590), r[0]);
        assertTrue(((String) r[1]).startsWith(get(17588) + get(17589)));
    }

    @Test
    public void preDeploymentStopsAtItsHiddenDigitTable() throws Exception {
        // The debug string is picked from chars 0-9 of a hidden string, whose token is 6 chars long.
        assertThrows(StringIndexOutOfBoundsException.class, () -> ValvanoSDK.setPreDeployment("ref-1",
                new JSONObject(), activity, (key, token, error) -> settle(key, token, error)));
        assertEquals("ref-1", AppSettings.statusMessage);
        assertTrue(server.received.isEmpty());
    }

    @Test
    public void postDeploymentEncryptedReplyReachesTheErrorCallback() throws Exception {
        // The request and reply are encrypted with a cipher whose name is hidden; the server
        // returns the request's encrypted payload, which cannot be read back.
        server.responder = body -> ok(decode(17433), decode(17431), body.getString(decode(5999)));
        ValvanoSDK.setPostDeployment(new JSONObject(), "client-1", "scan", activity,
                (a, b, c, d, e, f, message) -> settle(a, b, message));
        Object[] r = await();
        assertEquals(0.0, (Double) r[0], 0.0);
        assertEquals(get(17605) + decode(17445), r[2]);
        assertEquals("client-1", AppSettings.onBoardingID);
        assertEquals("scan", AppSettings.onBoardingName);
    }

    @Test
    public void pullScoreCardReturnsTheServersCard() throws Exception {
        // The card is the one the server keeps for the client ID of the request.
        server.responder = body -> ok(decode(16041), decode(16039), new JSONObject().put("client", body.getString(decode(6006))));
        ValvanoSDK.pullScoreCard("client-7", activity, (card, message) -> settle(card, message));
        Object[] r = await();
        assertEquals("client-7", ((JSONObject) r[0]).getString("client"));
        assertEquals(get(17408), r[1]);
        server.responder = body -> new JSONObject().put(decode(16041), false);
        ValvanoSDK.pullScoreCard("client-8", activity, (card, message) -> settle(card, message));
        r = await();
        assertNull(r[0]);
        assertEquals(get(17407) + decode(16043), r[1]);
    }

    @Test
    public void commitFaceMatchUploadsThenTheServerJudgesTheLiveness() throws Exception {
        AppSettings.finished = true; // as initSDK(..., finished = true) leaves it
        // API version 1 names the match with random chars from a hidden 36-char alphabet (a 6-char token).
        server.responder = body -> ok(decode(23926), decode(23923), new JSONObject().put(decode(23929), "face-1"));
        ValvanoSDK.commitFaceMatch(activity, "doc", face(), "session-1", true, 0.8, new FaceResult());
        assertThrows(StringIndexOutOfBoundsException.class, this::await);
        // API version 2: the upload answers with the face's ID; the match is accepted when the
        // request reports a live face.
        ValvanoSDK.setAPIVersion(2);
        server.responder = body -> body.has("onboarding_id")
                ? ok(decode(23926), decode(23923), new JSONObject().put(decode(23928), "face-" + body.getString("onboarding_id")))
                : ok(get(27038), get(27036), new JSONObject().put(get(27040),
                        new JSONObject(body.getString(decode(5652))).getBoolean(decode(5650)) ? 200 : 403));
        ValvanoSDK.commitFaceMatch(activity, "doc", face(), "session-1", true, 0.8, new FaceResult());
        Object[] r = await();
        assertEquals(true, r[0]);
        assertEquals(0.8, (Double) r[1], 0.0);
        assertEquals(decode(29410), r[2]);
        assertEquals("face-doc", server.received.get(2).getString(decode(5674)));
        ValvanoSDK.commitFaceMatch(activity, "doc", face(), "session-1", false, 0.8, new FaceResult());
        r = await();
        assertEquals(false, r[0]);
        assertEquals(decode(29411) + get(27041), r[2]);
        // Without finished, the upload ends the flow and the caller's values come back.
        AppSettings.finished = false;
        ValvanoSDK.commitFaceMatch(activity, "doc", face(), "session-1", false, 0.3, new FaceResult());
        r = await();
        assertEquals(0.3, (Double) r[1], 0.0);
        assertEquals(get(22533), r[2]);
        assertEquals(6, server.received.size());
    }

    @Test
    public void matchFaceReportsTheServersMatchAndScore() throws Exception {
        // The request of processFaceMatch and the face match screen (API version 2; version 1 stops
        // at a hidden alphabet): the answer reaches onBoolDouble.
        ValvanoSDK.setAPIVersion(2);
        server.responder = body -> ok(decode(24550), decode(24548), new JSONObject().put(decode(24552),
                new JSONObject().put(decode(24553), true).put(decode(24554), 0.92)));
        ApiClient.getInstance(activity).matchFace("session-1", "face-1", false, 0.0, new NullResultCallback() {
            @Override public void onBoolDouble(boolean matched, double score) { settle(matched, score); }
        });
        Object[] r = await();
        assertEquals(true, r[0]);
        assertEquals(0.92, (Double) r[1], 0.0);
    }

    @Test
    public void commitGhostMatchStopsAtItsHiddenDateFormat() {
        // commitGhost formats the date with a hidden pattern token, which SimpleDateFormat refuses.
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () ->
                ValvanoSDK.commitGhostMatch(activity, "doc", true, 0.5, (detail, message) -> settle(detail, message)));
        assertTrue(e.getMessage().startsWith("Illegal pattern character"));
        assertEquals("doc", AppSettings.documentType);
        assertTrue(server.received.isEmpty());
    }

    // ---- jobs behind the licence: refused without one ----

    @Test
    public void faceJobsAreRefusedWithoutTheFaceLicence() throws Exception {
        ValvanoSDK.processFaceMatch(activity, "doc", "session-1", face(), new FaceResult());
        assertEquals(String.format(get(17579), get(17578)), await()[2]);
        ValvanoSDK.processFaceMatch2(activity, "doc", "session-1", face(), new FaceResult());
        assertEquals(String.format(get(17581), get(17580)), await()[2]);
        ValvanoSDK.multifaceVerification("client-3", activity, (status, responses, message) -> settle(status, responses, message));
        Object[] r = await();
        assertEquals(-1, r[0]);
        assertEquals(String.format(get(17577), get(17576)), r[2]);
        assertTrue(server.received.isEmpty());
    }

    @Test
    public void kbaAndIdVerificationAreRefusedWithoutTheirLicence() throws Exception {
        // API version 1 opens them to a scanner licence, which the refused validation never gives.
        ValvanoSDK.setAPIVersion(1);
        module.startIDVerification("onboarding-1", promise());
        assertEquals(String.format(get(17474), get(17473)), await()[1]);
        ValvanoSDK.IDVerificationForOnBoarding("onboarding-1", " img ", activity, new KbaResult());
        Object[] r = await();
        assertEquals(-1, r[0]);
        assertEquals(String.format(get(17474), get(17473)), r[2]);
        java.lang.reflect.Method getQuestion = XenditySdkWrapperModule.class.getDeclaredMethod("getQuestion", String.class, String.class, Promise.class);
        getQuestion.setAccessible(true); // React Native calls @ReactMethod methods the same way
        getQuestion.invoke(module, "user-1", "booking-1", promise());
        assertEquals(String.format(get(17476), get(17475)), await()[1]);
        module.answerAllQuestions("user-1", "booking-1", new WritableNativeArray(), promise());
        assertEquals(String.format(get(17478), get(17477)), await()[1]);
        ValvanoSDK.VerifyKBAForOnBoarding("user-1", "booking-1", new AnswerKBA[0], activity, new KbaResult());
        assertEquals(false, await()[1]);
        assertTrue(server.received.isEmpty());
    }

    private final class FaceResult implements ValvanoFaceCallback {
        @Override public void faceMatchResult(boolean matched, double score, String message) { settle(matched, score, message); }
        @Override public void faceMatchMetaResult(Bitmap image, String token) { }
    }

    private final class KbaResult implements ValvanoKBACallback {
        @Override public void KBARequestStatus(JSONArray questions, String message) { settle(questions, message); }
        @Override public void KBAVerificationStatus(int code, boolean verified, String message) { settle(code, verified, message); }
        @Override public void IDVerificationStatus(int code, JSONObject details, String message) { settle(code, details, message); }
    }
}
