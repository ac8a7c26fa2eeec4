package com.valvano.reader.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.dorrobex.MainApplication;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.microblink.blinkid.entities.recognizers.blinkid.generic.classinfo.ClassInfo;
import com.microblink.blinkid.entities.recognizers.successframe.SuccessFrameGrabberRecognizer;
import com.reactlibrary.CameraV3Activity;
import com.reactlibrary.XenditySdkWrapperModule;
import com.valvano.reader.AppSettings;
import com.valvano.reader.CardScanner2;
import com.valvano.reader.Callback.ValvanoScannerCallback;
import com.valvano.reader.Callback.ValvanoScannerV2Callback;
import com.valvano.reader.Model.ScanConfig.MyKadConfig;
import com.valvano.reader.Model.XCardResult;
import com.valvano.reader.R;
import com.valvano.reader.ValvanoSDK;

import geo.Country;
import geo.IdDocumentType;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import strings.StringTable;

/** The card scanning screens of ValvanoSDK: a frame read through the recognizer view ends at the caller's callback. */
@RunWith(RobolectricTestRunner.class)
public class CardScannerScreensTest {
    /** CameraV3Activity, with the layout inflater also served under the hidden service name its overlay asks for. */
    public static class V3Screen extends CameraV3Activity {
        @Override
        public Object getSystemService(String name) {
            return name.equals(StringTable.get(18257)) ? super.getSystemService(LAYOUT_INFLATER_SERVICE) : super.getSystemService(name);
        }
    }

    /** XScannerV2Activity has no screen in the tree; this one shows nothing at each step. */
    public static class V2Screen extends XScannerV2Activity {
        @Override protected void startScanFrames() {}
        @Override protected void scanningProgress(double p) {}
        @Override protected void hasScanHologram() {}
        @Override protected void startScanHologram() {}
        @Override protected void startScanFront() {}
        @Override protected void hasScanFront(Bitmap bmp) {}
        @Override protected void hasScanBack(Bitmap bmp) {}
        @Override protected void hasScannedFrames() {}
        @Override protected void startScanBack() {}
    }

    private XenditySdkWrapperModule module;
    private Activity host;
    private final Object[] settled = new Object[1];

    @Before
    public void setUp() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        ReactApplicationContext ctx = app.getReactNativeHost().createReactContext();
        for (NativeModule m : app.getReactNativeHost().createNativeModules(ctx)) {
            if (m instanceof XenditySdkWrapperModule) module = (XenditySdkWrapperModule) m;
        }
        host = Robolectric.buildActivity(Activity.class).setup().get();
        ctx.onHostResume(host);
    }

    private Promise promise() {
        return new Promise() {
            public void resolve(Object value) { settled[0] = value; }
            public void reject(String code, String message) { settled[0] = "rejected:" + message; }
            public void reject(String message) { settled[0] = "rejected:" + message; }
        };
    }

    /** A MyKad read whose back-side text is missing: the session reports it as an error. */
    private static void readMyKadWithoutBackText(Object recognizer) {
        ((SuccessFrameGrabberRecognizer) recognizer).x().i().set("classInfo", new ClassInfo(Country.MALAYSIA, IdDocumentType.MyKad));
    }

    private static Bitmap frame() {
        return Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void scanMyKadOpensCameraV3AndItsResultSettlesThePromise() {
        module.scanMyKad(false, promise());
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(CameraV3Activity.class.getName(), started.getComponent().getClassName());
        V3Screen screen = Robolectric.buildActivity(V3Screen.class, started).setup().get();
        assertNotNull(screen.findViewById(R.id.scanner_recognizer_view));

        readMyKadWithoutBackText(AppSettings.hologramResult.getRecognizer());
        screen.recognizerView.recognize(frame());
        shadowOf(Looper.getMainLooper()).idle();

        ReadableMap result = (ReadableMap) settled[0];
        assertNotNull("promise never settled", result);
        assertTrue(result.hasKey(StringTable.get(26693)));
    }

    @Test
    public void completeScanDeploymentResumesTheSessionAndSettlesThePromise() throws Exception {
        module.scanMyKad(false, promise());
        // The screen's earlier results, as the scan's callback hands them to the module.
        java.lang.reflect.Field field = CardScanner2.class.getDeclaredField("callback");
        field.setAccessible(true);
        ValvanoScannerV2Callback scan = (ValvanoScannerV2Callback) field.get(AppSettings.hologramResult);
        JSONObject images = new JSONObject();
        for (int key : new int[] {26685, 26686, 26687}) images.put(StringTable.get(key), frame());
        scan.scanImageResults(images);
        scan.scanResults(new JSONObject(), "");
        settled[0] = null;
        AppSettings.hologramResult = null;

        module.completeScanDeployment("reference-1", promise());
        assertNotNull(AppSettings.hologramResult);
        // The resumed session ends its deployment under a fresh onboarding id, which the module
        // treats as the outcome's message.
        assertEquals("rejected:" + AppSettings.onBoardingID, settled[0]);
    }

    @Test
    public void deployScannerV2OpensTheScreenAndReturnsItsResult() {
        final String[] error = new String[1];
        MyKadConfig config = new MyKadConfig();
        config.setScanDefaultConfig(true);
        ValvanoSDK.deployScannerV2(config, host, V2Screen.class, new ValvanoScannerCallback() {
            public void scanResults(XCardResult card, String json, String idType, String message) { error[0] = message; }
            public void scanCompleteDeployment(boolean success, String e) {}
            public void scanMetaResults(Bitmap a, String b, Bitmap c, String d, Bitmap e, String f, String g) {}
            public void hologramScanResults(XCardResult card, String v, String t, String id) {}
            public void scanSimilarityResults(boolean s, boolean h, boolean f) {}
            public void scanLandmarkInformation(JSONObject result) {}
            public void scanImageResults(JSONObject images) {}
            public void scanMetaResults(JSONObject meta) {}
        });
        Intent started = shadowOf(host).getNextStartedActivity();
        V2Screen screen = Robolectric.buildActivity(V2Screen.class, started).setup().get();

        readMyKadWithoutBackText(AppSettings.tracker.getRecognizer());
        screen.recognizerView.recognize(frame());
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull("callback never reached", error[0]);
    }
}
