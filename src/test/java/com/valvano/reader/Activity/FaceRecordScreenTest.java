package com.valvano.reader.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static strings.StringDecoder.decode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.reactlibrary.XenditySdkWrapperModule;
import com.valvano.reader.AppSettings;
import com.valvano.reader.AppState;
import com.valvano.reader.LocalServer;
import com.valvano.reader.R;
import com.valvano.reader.Callback.ValvanoFaceCallback;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;

import org.json.JSONObject;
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
    /** What the front camera films, as Base64. */
    private static final String FILMED = Base64.getEncoder().encodeToString("front-camera-video".getBytes(StandardCharsets.UTF_8));

    /** The screen without FaceRecordActivity's overlay, whose inflater is looked up by a hidden name. */
    public static class RecordScreen extends XFaceRecordActivity {
        @Override protected void smileDetected() {}
        @Override protected void blinkDetected() {}
        @Override protected void processingRecording() {}
        @Override protected void startRecording() {}
        @Override protected void completingProcess() {}
        @Override protected void preBlinkDetection() {}
    }

    private LocalServer server;
    private volatile Object[] settled;

    @Before
    public void setUp() throws Exception {
        // The server matches the face when the upload carries the video the camera filmed.
        server = new LocalServer(body -> LocalServer.ok(decode(22989), decode(22986), new JSONObject()
                .put(decode(22985), body.getJSONObject(decode(5963)).getString(decode(5962)).contains(FILMED) ? 1 : 0)
                .put(decode(22992), 0.9)));
        AppState.counter = 0;
        AppState.enabled = false;
        AppSettings.faceCallback = null;
    }

    @After
    public void tearDown() throws Exception { server.close(); }

    @Test
    public void startFaceMatchWithoutFaceLicenceRejectsThePromise() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ReactApplicationContext ctx = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        ctx.onHostResume(host);
        String[] rejected = new String[2];
        new XenditySdkWrapperModule(ctx).startFaceMatch("onboarding-1", "face-ref", false, new Promise() {
            public void resolve(Object value) { settled = new Object[] {value}; }
            public void reject(String code, String message) { rejected[0] = code; rejected[1] = message; }
            public void reject(String message) { rejected[1] = message; }
        });
        assertNull(settled);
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
            public void faceMatchMetaResult(Bitmap faceImage, String id) { }
            public void faceMatchResult(boolean ok, double score, String id) { settled = new Object[] {ok, score, id}; }
        };
        Intent intent = new Intent(host, RecordScreen.class).putExtra(StringTable.get(17513), 0);

        // What the front camera films.
        b0.n0_2.supplyVideo("front-camera-video".getBytes("UTF-8"));
        RecordScreen screen = Robolectric.buildActivity(RecordScreen.class, intent).setup().get();
        screen.findViewById(R.id.valvano_face_record_start_capture).performClick();
        assertTrue(screen.isRecording());
        // The recording stops after three seconds, then the file is uploaded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Object[] r = LocalServer.await(() -> settled);

        // The server's match reaches the face callback and the screen closes.
        assertEquals(1, server.received.size());
        assertEquals(true, r[0]);
        assertEquals(0.9, (double) r[1], 0);
        assertEquals(StringTable.get(19201), r[2]);
        assertTrue(screen.isFinishing());
        assertFalse(screen.recordFile.exists());
    }
}
