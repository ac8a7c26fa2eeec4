package com.valvano.reader.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.Base64;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.reactlibrary.FaceRecordActivity;
import com.reactlibrary.XenditySdkWrapperModule;
import com.sun.net.httpserver.HttpServer;
import com.valvano.reader.R;
import com.valvano.reader.ServerEnvironment;
import com.valvano.reader.ValvanoSDK;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import strings.StringDecoder;
import strings.StringTable;

/** startFaceMatch: the face-record screen films, uploads, and its result settles the module's Promise. */
@RunWith(RobolectricTestRunner.class)
public class FaceRecordScreenTest {
    /** The screen without FaceRecordActivity's overlay, whose inflater is looked up by a hidden name. */
    public static class RecordScreen extends XFaceRecordActivity {
        @Override protected void smileDetected() {}
        @Override protected void blinkDetected() {}
        @Override protected void processingRecording() {}
        @Override protected void startRecording() {}
        @Override protected void completingProcess() {}
        @Override protected void preBlinkDetection() {}
    }

    private HttpServer server;
    private final Object[] settled = new Object[1];

    @Before
    public void setUp() throws Exception {
        // The server's reply to the upload: a match with score 0.9 and the face image, under the
        // SDK's (hidden) field names.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        JSONObject result = new JSONObject()
                .put(StringDecoder.decode(22985), 1)
                .put(StringDecoder.decode(22992), 0.9)
                .put(StringDecoder.decode(22993), Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP));
        final byte[] reply = new JSONObject().put(StringDecoder.decode(22989), true)
                .put(StringDecoder.decode(22986), result).toString().getBytes("UTF-8");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            ex.getRequestBody().readAllBytes();
            ex.sendResponseHeaders(200, reply.length);
            try (OutputStream out = ex.getResponseBody()) { out.write(reply); }
        });
        server.start();
        ServerEnvironment.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/api?p=";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void startFaceMatchRecordsUploadsAndSettlesPromise() throws Exception {
        ValvanoSDK.license.FaceDetectionStatus = true;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ReactApplicationContext ctx = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        ctx.onHostResume(host);
        XenditySdkWrapperModule module = new XenditySdkWrapperModule(ctx);

        module.startFaceMatch("onboarding-1", "face-ref", false, new Promise() {
            public void resolve(Object value) { settled[0] = value; }
            public void reject(String code, String message) { settled[0] = "rejected:" + message; }
            public void reject(String message) { settled[0] = "rejected:" + message; }
        });
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(FaceRecordActivity.class.getName(), started.getComponent().getClassName());

        // What the front camera films.
        b0.n0_2.supplyVideo("front-camera-video".getBytes("UTF-8"));
        RecordScreen screen = Robolectric.buildActivity(RecordScreen.class, started).setup().get();
        screen.findViewById(R.id.valvano_face_record_start_capture).performClick();
        // The recording stops after three seconds, then the file is uploaded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        for (int i = 0; i < 500 && settled[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("promise never settled", settled[0]);
        // The screen reports with a hidden message text, which the module takes for an error text.
        assertEquals("rejected:" + StringTable.get(19201), settled[0]);
    }
}
