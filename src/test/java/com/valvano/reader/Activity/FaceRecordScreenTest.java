package com.valvano.reader.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.reactlibrary.XenditySdkWrapperModule;
import com.sun.net.httpserver.HttpServer;
import com.valvano.reader.AppSettings;
import com.valvano.reader.R;
import com.valvano.reader.ServerEnvironment;
import com.valvano.reader.Callback.ValvanoFaceCallback;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import strings.StringTable;

/**
 * startFaceMatch: without the face licence the SDK refuses and the module's Promise is rejected.
 * The record screen itself does not consult the licence: opened from the Intent the SDK builds,
 * films and uploads, and the upload's outcome reaches the face callback.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceRecordScreenTest {
    /** The screen without FaceRecordActivity's overlay, whose inflater is looked up by a hidden name. */
    public static class RecordScreen extends XFaceRecordActivity {
        @Override protected void onCreate(Bundle b) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(b);
        }
        @Override protected void smileDetected() {}
        @Override protected void blinkDetected() {}
        @Override protected void processingRecording() {}
        @Override protected void startRecording() {}
        @Override protected void completingProcess() {}
        @Override protected void preBlinkDetection() {}
    }

    private HttpServer server;
    private final AtomicInteger hits = new AtomicInteger();
    private final Object[] settled = new Object[1];

    @Before
    public void setUp() throws Exception {
        // A local server; it never gets to answer (see below).
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            hits.incrementAndGet();
            ex.sendResponseHeaders(500, -1);
        });
        server.start();
        ServerEnvironment.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/api?p=";
        AppSettings.faceCallback = null;
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private Object await() throws InterruptedException {
        for (int i = 0; i < 500 && settled[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("never settled", settled[0]);
        return settled[0];
    }

    @Test
    public void startFaceMatchWithoutFaceLicenceRejectsThePromise() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ReactApplicationContext ctx = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        ctx.onHostResume(host);
        String[] rejected = new String[2];
        new XenditySdkWrapperModule(ctx).startFaceMatch("onboarding-1", "face-ref", false, new Promise() {
            public void resolve(Object value) { settled[0] = value; }
            public void reject(String code, String message) { rejected[0] = code; rejected[1] = message; }
            public void reject(String message) { rejected[1] = message; }
        });
        assertNull(settled[0]);
        assertEquals(StringTable.get(26450), rejected[0]);
        assertEquals(String.format(StringTable.get(17515), StringTable.get(17514)), rejected[1]);
        assertNull("no screen opens", shadowOf(host).getNextStartedActivity());
        assertNull(AppSettings.faceCallback);
    }

    @Test
    public void recordScreenFilmsUploadsAndReportsTheOutcome() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The callback and Intent as deployFaceRecord sets them up.
        AppSettings.faceCallback = new ValvanoFaceCallback() {
            Bitmap face;
            public void faceMatchMetaResult(Bitmap faceImage, String id) { face = faceImage; }
            public void faceMatchResult(boolean ok, double score, String id) { settled[0] = new Object[] {ok, score, id, face}; }
        };
        Intent intent = new Intent(host, RecordScreen.class).putExtra(StringTable.get(17513), 0);

        // What the front camera films.
        b0.n0_2.supplyVideo("front-camera-video".getBytes("UTF-8"));
        RecordScreen screen = Robolectric.buildActivity(RecordScreen.class, intent).setup().get();
        screen.findViewById(R.id.valvano_face_record_start_capture).performClick();
        assertTrue(screen.isRecording());
        // The recording stops after three seconds, then the file is uploaded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Object[] r = (Object[]) await();

        // The upload goes out with its header named by a hidden token, which the HTTP server refuses
        // (400) before any handler runs: the screen reports the upload error and closes.
        assertEquals(0, hits.get());
        assertEquals(false, r[0]);
        assertEquals(0.0, (double) r[1], 0);
        assertEquals(StringTable.get(20100) + strings2.StringDecoder.decode(23025), r[2]);
        assertNull("no face image", r[3]);
        assertTrue(screen.isFinishing());
        assertFalse(screen.recordFile.exists());
    }
}
