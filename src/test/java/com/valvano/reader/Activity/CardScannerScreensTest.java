package com.valvano.reader.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.dorrobex.MainApplication;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.microblink.blinkid.entities.recognizers.blinkid.generic.classinfo.ClassInfo;
import com.microblink.blinkid.entities.recognizers.blinkid.mrtd.MrzResult;
import com.microblink.blinkid.entities.recognizers.successframe.SuccessFrameGrabberRecognizer;
import com.microblink.blinkid.image.Image;
import com.reactlibrary.CameraActivity;
import com.reactlibrary.CameraV3Activity;
import com.reactlibrary.XenditySdkWrapperModule;
import com.valvano.reader.AppSettings;
import com.valvano.reader.CardScanController;
import com.valvano.reader.CardScanner2;
import com.valvano.reader.Callback.ValvanoScannerCallback;
import com.valvano.reader.Callback.ValvanoScannerV2Callback;
import com.valvano.reader.Model.ScanConfig.MyKadConfig;
import com.valvano.reader.Model.ScanConfig.MyTenteraConfig;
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

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import overlay.PointsOverlayView;
import pointsdetection.DetectionType;
import strings.StringDecoder;
import strings.StringTable;

/**
 * The card scanning jobs of ValvanoSDK. No licence is granted, so the jobs behind the licence check
 * end in its refusal; deployScannerV2/V3 stop at their session token, whose alphabet is a hidden
 * string (ReaderUtils.randomAlphanumeric), so their screens are opened here on the session the SDK
 * call would have made.
 */
@RunWith(RobolectricTestRunner.class)
public class CardScannerScreensTest {
    /** CameraV3Activity stops in onCreate at the layout inflater's hidden service name; this screen shows nothing at each step. */
    public static class V3Screen extends XScannerV3Activity {
        @Override protected void startScanHologram() {}
        @Override protected void hasScanHologram() {}
        @Override protected void startScanFront() {}
        @Override protected void hasScanFront(Bitmap bmp) {}
        @Override protected void startScanBack() {}
        @Override protected void hasScanBack(Bitmap bmp) {}
        @Override protected void startScanFrames() {}
        @Override protected void scanningProgress(double p) {}
        @Override protected void hasScannedFrames() {}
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
    /** Calls that reached the callback made by {@link #callback}: method name, then its arguments. */
    private final List<List<Object>> calls = new ArrayList<>();

    @Before
    public void setUp() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        ReactApplicationContext ctx = app.getReactNativeHost().getReactContext();
        for (NativeModule m : app.getReactNativeHost().getNativeModules()) {
            if (m instanceof XenditySdkWrapperModule) module = (XenditySdkWrapperModule) m;
        }
        host = Robolectric.buildActivity(Activity.class).setup().get();
        ctx.onHostResume(host);
        // The state ValvanoSDK.initSDK leaves before its licence request (no licence is granted).
        AppSettings.getInstance(host).clear();
    }

    private Promise promise() {
        return new Promise() {
            public void resolve(Object value) { settled[0] = value; }
            public void reject(String code, String message) { settled[0] = "rejected:" + message; }
            public void reject(String message) { settled[0] = "rejected:" + message; }
        };
    }

    /** A callback of the given type that records each call into {@link #calls}. */
    private <T> T callback(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            List<Object> call = new ArrayList<>();
            call.add(method.getName());
            if (args != null) call.addAll(Arrays.asList(args));
            calls.add(call);
            return null;
        }));
    }

    /**
     * A MyKad read with no back-side text (no VIZ result). A full read would not get further
     * either: the card number must match a hidden-string pattern, so the screen just rescans.
     */
    private static void readMyKadWithoutBackText(Object recognizer) {
        ((SuccessFrameGrabberRecognizer) recognizer).x().i().set("classInfo", new ClassInfo(Country.MALAYSIA, IdDocumentType.MyKad));
    }

    private static Bitmap frame() {
        return Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
    }

    private static MyKadConfig myKad() {
        MyKadConfig config = new MyKadConfig();
        config.setScanDefaultConfig(true);
        return config;
    }

    @Test
    public void scanMyKadStopsAtTheSessionTokenAndCompleteScanDeploymentFindsNoScan() {
        // randomAlphanumeric picks 12 of 36 characters from a hidden string shorter than 36.
        assertThrows(StringIndexOutOfBoundsException.class, () -> module.scanMyKad(false, promise()));
        assertNull(shadowOf(host).getNextStartedActivity());
        assertNull(settled[0]);

        module.completeScanDeployment("reference-1", promise());
        assertEquals("rejected:" + StringTable.get(14421), settled[0]);
    }

    @Test
    public void scannerV3ScreenOpensWithItsLayoutAndItsReadingReachesTheCallback() {
        AppSettings.hologramResult = new CardScanner2(myKad(), callback(ValvanoScannerV2Callback.class));
        Intent intent = new Intent(host, V3Screen.class);
        XScannerV3Activity screen = Robolectric.buildActivity(V3Screen.class, intent).setup().get();
        assertNotNull(screen.findViewById(R.id.scanner_recognizer_view));

        readMyKadWithoutBackText(AppSettings.hologramResult.getRecognizer());
        screen.recognizerView.recognize(frame());
        shadowOf(Looper.getMainLooper()).idle();

        // The back side carries no text, so reading it fails and the session reports the error.
        List<Object> last = calls.get(calls.size() - 1);
        assertEquals("scanResults", last.get(0));
        assertEquals(StringTable.get(29503), last.get(2));
    }

    @Test
    public void aTwoSidedCardReportsItsFrontSideAndTheFramesPoints() {
        AppSettings.hologramResult = new CardScanner2(new MyTenteraConfig(), callback(ValvanoScannerV2Callback.class));
        V3Screen screen = Robolectric.buildActivity(V3Screen.class, new Intent(host, V3Screen.class)).setup().get();
        screen.addChildView(new View(screen));
        // The camera sees the front of a MyTentera card (a two-sided recognizer) with its MRZ.
        ((SuccessFrameGrabberRecognizer) AppSettings.hologramResult.getRecognizer()).x().i()
                .set("fullDocumentFrontImage", new Image(frame()))
                .set("mrzResult", new MrzResult(null, "T123", "DOE", "JOHN", "M", "MYS", "MYS", "", null, null));
        screen.recognizerView.recognize(frame());
        shadowOf(Looper.getMainLooper()).idle();

        // The MRZ's points reach the screen's points overlay.
        PointsOverlayView points = (PointsOverlayView) screen.recognizerView.getChildAt(1);
        assertEquals(DetectionType.MRTD_DETECTION, points.getDisplayablePointsDetection().c());
        // The first side done goes to the session, which reads the card: its back carries no text.
        List<Object> last = calls.get(calls.size() - 1);
        assertEquals("scanResults", last.get(0));
        assertEquals(StringTable.get(29503), last.get(2));
    }

    @Test
    public void completeScanDeploymentV3ResumesTheSessionAndReportsTheNewId() throws Exception {
        AppSettings.hologramResult = null;
        JSONObject images = new JSONObject();
        for (int key : new int[] {26685, 26686, 26687}) images.put(StringTable.get(key), frame());
        ValvanoSDK.completeScanDeploymentV3(images, new JSONObject(), myKad(), host, callback(ValvanoScannerV2Callback.class));

        assertNotNull(AppSettings.hologramResult);
        // The id that completeDeployment resets the session to is a hidden string, so it arrives
        // as the message the module reads as an error (an empty message means success there).
        assertEquals(Arrays.asList("scanCompleteDeployment", true, StringTable.get(29535)), calls.get(calls.size() - 1));
        assertEquals(StringTable.get(29535), AppSettings.onBoardingID);
    }

    @Test
    public void deployScannerV2StopsAtTheSessionTokenAndItsScreenReturnsItsReading() {
        ValvanoScannerCallback scan = callback(ValvanoScannerCallback.class);
        assertThrows(StringIndexOutOfBoundsException.class, () -> ValvanoSDK.deployScannerV2(myKad(), host, V2Screen.class, scan));
        assertNull(shadowOf(host).getNextStartedActivity());

        AppSettings.tracker = new CardScanController(myKad(), scan);
        XScannerV2Activity screen = Robolectric.buildActivity(V2Screen.class, new Intent(host, V2Screen.class)).setup().get();
        assertNotNull(screen.findViewById(R.id.scanner_recognizer_view));
        readMyKadWithoutBackText(AppSettings.tracker.getRecognizer());
        screen.recognizerView.recognize(frame());
        shadowOf(Looper.getMainLooper()).idle();

        List<Object> last = calls.get(calls.size() - 1);
        assertEquals("scanResults", last.get(0));
        assertEquals(Arrays.asList(AppSettings.onBoardingName, AppSettings.onBoardingID, StringDecoder.get(8524)), last.subList(2, 5));
    }

    @Test
    public void deployScannerAndDeployScannerDirectAreRefusedWithoutLicence() {
        String refusal = String.format(StringTable.get(17485), StringTable.get(17484));
        String empty = StringTable.get(17480);
        ValvanoSDK.deployScanner(myKad(), host, CameraActivity.class, callback(ValvanoScannerCallback.class));
        ValvanoSDK.deployScannerDirect(myKad(), host, CameraActivity.class, callback(ValvanoScannerCallback.class));

        List<Object> expected = Arrays.asList("scanResults", null, empty, empty, refusal);
        assertEquals(Arrays.asList(expected, expected), calls);
        assertNull(shadowOf(host).getNextStartedActivity());
        assertNull(AppSettings.scanner);
    }

    @Test
    public void deployScannerDirectRefusesAScreenThatIsNoScanner() {
        ValvanoSDK.deployScannerDirect(myKad(), host, CameraV3Activity.class, callback(ValvanoScannerCallback.class));
        String empty = StringTable.get(17552);
        assertEquals(Arrays.asList(Arrays.asList("scanResults", null, empty, empty,
                String.format(StringTable.get(17551), StringTable.get(17550)))), calls);
    }

    @Test
    public void deployHologramScannerIsRefusedWithoutLicence() {
        ValvanoSDK.deployHologramScanner(myKad(), host, XHoloScannerActivity.class, callback(ValvanoScannerCallback.class));
        String empty = StringTable.get(17526);
        assertEquals(Arrays.asList(Arrays.asList("hologramScanResults", null, empty, empty,
                String.format(StringTable.get(17535), StringTable.get(17534)))), calls);
        assertNull(shadowOf(host).getNextStartedActivity());
        assertNull(AppSettings.sessionData);
    }

    @Test
    public void deployHoloScannerV2IsRefusedWithoutLicence() {
        ValvanoSDK.deployHoloScannerV2(myKad(), host, XHoloScannerV2Activity.class, callback(ValvanoScannerV2Callback.class));
        assertEquals(Arrays.asList(Arrays.asList("hologramScanResults", null,
                String.format(StringTable.get(17525), StringTable.get(17524)))), calls);
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
