package com.valvano.reader;

import static com.valvano.reader.LocalServer.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static strings.StringDecoder.decode;
import static strings.StringTable.get;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.valvano.reader.Activity.XFaceMatchActivity;
import com.valvano.reader.Activity.XPassportCoverActivity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The capture screens ValvanoSDK offers. Image capture has no licence check and runs from its call
 * to its callback; face match, barcode and signature sit behind the licence, which refuses them.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureScreensTest {
    /** A still-capture screen: shows the picture taken, then submits it. */
    public static class CoverScreen extends XPassportCoverActivity {
        Bitmap shown;
        String failure;
        /** On a device the camera provider is ready once the screen is on display; the test says when. */
        final List<Runnable> cameraReady = new ArrayList<>();
        @Override public Executor getMainExecutor() { return cameraReady::add; }
        @Override protected void processImageFailure(String message) { failure = message; }
        @Override protected void showPreview(Bitmap image) { shown = image; }
        void capture() { capturePicture(); }
        void submit() { submitCapture(); }
    }

    public static class MatchScreen extends XFaceMatchActivity {
        @Override protected void startScanFaceFeature() {}
        @Override protected void processingBlink(float prog) {}
        @Override protected void processingSmile(float prog) {}
        @Override protected void hasSuccessBlink() {}
        @Override protected void hasSuccessSmile() {}
        @Override protected void hasFailFaceMatch() {}
        @Override protected long getWaitTimeInMilliSecs() { return 10000; }
        @Override protected float getBlinkThreshold() { return 0.5f; }
        @Override protected float getSmileThreshold() { return 0.5f; }
    }

    public static class Barcode extends ScannerActivity {}
    public static class Signature extends SignatureActivity {
        SignatureView pad() { return signatureView; }
    }

    private LocalServer server;
    private volatile Object[] settled;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        // The server stores an uploaded image and describes it by the onboarding ID it carried.
        server = new LocalServer(body -> ok(decode(23926), decode(23923),
                new JSONObject().put(decode(23929), "stored " + body.getJSONObject(decode(5566)).getString("onboarding_id"))));
        AppState.counter = 0;
        AppState.enabled = false;
        host = Robolectric.buildActivity(Activity.class).setup().get();
        AppSettings.getInstance(host).clear();
    }

    @After
    public void tearDown() throws Exception { server.close(); }

    private void settle(Object... values) { settled = values; }

    private Object[] await() throws InterruptedException { return LocalServer.await(() -> settled); }

    @Test
    public void imageCaptureTakesThePictureAndReportsTheUpload() throws Exception {
        ValvanoSDK.deployImageCapture(host, CoverScreen.class, (id, image, idType, doc) -> settle(id, image, idType, doc));
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(CoverScreen.class.getName(), started.getComponent().getClassName());
        CoverScreen screen = Robolectric.buildActivity(CoverScreen.class, started).setup().get();
        screen.cameraReady.forEach(Runnable::run);

        // A failed capture is reported, and the next tap takes a picture again.
        androidx.camera.core.x0_2.supplyError(new androidx.camera.core.ImageCaptureException("camera closed"));
        screen.capture();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(get(18465), screen.failure);

        // What the camera sees: a red 1200x800 picture.
        Bitmap red = Bitmap.createBitmap(1200, 800, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        androidx.camera.core.x0_2.supplyPicture(jpeg.toByteArray(), 0);
        screen.capture();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("the picture is shown", screen.shown);
        assertEquals(1000, Math.max(screen.shown.getWidth(), screen.shown.getHeight()));

        screen.submit();
        Object[] r = await();
        // The server's description of the upload reaches the callback with the picture.
        assertEquals(AppSettings.onBoardingID, r[0]);
        assertSame(screen.shown, r[1]);
        assertEquals("stored " + AppSettings.onBoardingID, r[2]);
        assertEquals(decode(14338), r[3]);
        assertEquals(13, server.received.get(0).getJSONObject(decode(5566)).getInt("type"));
        assertTrue("the screen closes", screen.isFinishing());
    }

    @Test
    public void faceMatchWithoutFaceLicenceIsRefused() throws Exception {
        ValvanoSDK.deployFaceMatch("id-image", "session-1", host, MatchScreen.class,
                new com.valvano.reader.Callback.ValvanoFaceCallback() {
                    public void faceMatchResult(boolean ok, double score, String msg) { settle(ok, score, msg); }
                    public void faceMatchMetaResult(Bitmap face, String msg) {}
                });
        Object[] r = await();
        assertEquals(false, r[0]);
        assertEquals(String.format(get(17508), get(17507)), r[2]);
        assertNull("no screen opens", shadowOf(host).getNextStartedActivity());
        assertNull(AppSettings.faceCallback);
    }

    @Test
    public void faceMatchScreenWithoutLicenceFlagReportsAFailedMatch() throws Exception {
        AppSettings.faceCallback = new com.valvano.reader.Callback.ValvanoFaceCallback() {
            public void faceMatchResult(boolean ok, double score, String msg) { settle(ok, score, msg); }
            public void faceMatchMetaResult(Bitmap face, String msg) {}
        };
        // A session but no licence flag (the screen reads them under its own hidden keys).
        Intent intent = new Intent(host, MatchScreen.class).putExtra(get(8341), "session-1");
        MatchScreen screen = Robolectric.buildActivity(MatchScreen.class, intent).create().get();
        Object[] r = await();
        assertEquals(false, r[0]);
        assertEquals(String.format(get(8345), get(8344)), r[2]);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void barcodeScannerWithoutScannerLicenceIsRefused() throws Exception {
        ValvanoSDK.deployBarcodeScanner("client-1", host, Barcode.class, (text, image, id, error) -> settle(text, image, id, error));
        Object[] r = await();
        assertNull(r[1]);
        assertEquals(String.format(get(17498), get(17497)), r[3]);
        assertNull("no screen opens", shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void signatureScannerWithoutScannerLicenceIsRefused() throws Exception {
        ValvanoSDK.deploySignatureScanner("client-1", host, Signature.class, (image, name, error) -> settle(image, name, error));
        Object[] r = await();
        assertNull(r[0]);
        assertEquals(String.format(get(17573), get(17572)), r[2]);
        assertNull("no screen opens", shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void signatureScreenShowsItsPadAndKeepsItForTheSubclass() {
        Signature screen = Robolectric.buildActivity(Signature.class).setup().get();
        SignatureView pad = screen.pad();
        assertSame(pad, ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
        // Laid out on screen, the pad has a drawing the size of the view to hand on.
        assertEquals(pad.getWidth(), pad.getSignatureBitmap().getWidth());
    }
}
