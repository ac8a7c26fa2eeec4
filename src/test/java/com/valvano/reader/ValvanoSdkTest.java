package com.valvano.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dorrobex.MainApplication;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.reactlibrary.XenditySdkWrapperModule;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SDK jobs driven through XenditySdkWrapperModule, as MainApplication's package list creates it. */
@RunWith(RobolectricTestRunner.class)
public class ValvanoSdkTest {
    private HttpServer server;
    private final AtomicInteger hits = new AtomicInteger();
    private String base;
    private XenditySdkWrapperModule module;
    private final Object[] settled = new Object[1];

    @Before
    public void setUp() throws Exception {
        // Local server that answers every request by echoing its JSON body.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            hits.incrementAndGet();
            byte[] body;
            try (InputStream in = ex.getRequestBody()) { body = in.readAllBytes(); }
            ex.getResponseHeaders().add("Content-Type", "application/json");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) { out.write(body); }
        });
        server.start();
        // Paths after the base are hidden tokens, so they go into the query of this URL.
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/api?p=";
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        ReactApplicationContext ctx = app.getReactNativeHost().createReactContext();
        for (NativeModule m : app.getReactNativeHost().createNativeModules(ctx)) {
            if (m instanceof XenditySdkWrapperModule) module = (XenditySdkWrapperModule) m;
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ctx.onHostResume(activity);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private Promise promise() {
        return new Promise() {
            public void resolve(Object value) { settled[0] = value; }
            public void reject(String code, String message) { settled[0] = "rejected:" + message; }
            public void reject(String message) { settled[0] = "rejected:" + message; }
        };
    }

    private Object await() throws InterruptedException {
        for (int i = 0; i < 500 && settled[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("promise never settled", settled[0]);
        return settled[0];
    }

    @Test
    public void initSdkSendsLicenceToLocalServerAndIsRefused() throws Exception {
        assertNotNull(module);
        // The module passes its licenseKey on as the SDK's server address.
        module.initSDK(base, "client-code", promise());
        ReadableMap result = (ReadableMap) await();
        assertEquals(1, hits.get());
        // The echoed request holds no licence grant, so init fails.
        assertFalse(result.getBoolean(strings.StringTable.get(26713)));
    }

    @Test
    public void idVerificationWithoutLicenceIsRejected() throws Exception {
        ValvanoSDK.license.IDVerificationStatus = false;
        module.startIDVerification("onboarding-1", promise());
        assertTrue(String.valueOf(await()).startsWith("rejected:"));
        assertEquals(0, hits.get());
    }

    @Test
    public void idVerificationServerErrorReachesPromise() throws Exception {
        ValvanoSDK.license.IDVerificationStatus = true;
        ServerEnvironment.baseUrl = base;
        module.startIDVerification("onboarding-1", promise());
        assertTrue(String.valueOf(await()).startsWith("rejected:"));
        assertEquals(1, hits.get());
    }
}
