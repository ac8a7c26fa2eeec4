package com.valvano.reader;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * A local HTTP server on 127.0.0.1 that ServerEnvironment.baseUrl points at, answering each request
 * through the test's Responder from the request's JSON body. It is a plain socket server: the SDK's
 * header names are hidden tokens with a non-ASCII character, which the JDK's HttpServer refuses
 * with 400 before any handler sees the request.
 */
public final class LocalServer implements AutoCloseable {
    /** Builds the server's answer from the request body; null answers HTTP 500. */
    public interface Responder { JSONObject answer(JSONObject body) throws Exception; }

    public final List<JSONObject> received = new CopyOnWriteArrayList<>();
    public volatile Responder responder;
    /** Paths after the base are hidden tokens, so they go into the query of this URL. */
    public final String base;
    private final ServerSocket server;

    public LocalServer(Responder responder) throws IOException {
        this.responder = responder;
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> { while (!server.isClosed()) try (Socket s = server.accept()) { serve(s); } catch (Exception ignored) { } });
        accept.setDaemon(true); accept.start();
        base = "http://127.0.0.1:" + server.getLocalPort() + "/api?p=";
        ServerEnvironment.baseUrl = base;
    }

    @Override
    public void close() throws IOException { server.close(); }

    private void serve(Socket s) throws Exception {
        DataInputStream in = new DataInputStream(s.getInputStream());
        StringBuilder head = new StringBuilder();
        while (head.indexOf("\r\n\r\n") < 0) head.append((char) in.readUnsignedByte());
        Matcher length = Pattern.compile("(?i)content-length: *(\\d+)").matcher(head);
        byte[] body = new byte[length.find() ? Integer.parseInt(length.group(1)) : 0];
        in.readFully(body);
        JSONObject request = new JSONObject(new String(body, StandardCharsets.UTF_8));
        received.add(request);
        JSONObject answer = null;
        try { answer = responder.answer(request); } catch (Exception e) { e.printStackTrace(); }
        byte[] out = answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
        OutputStream o = s.getOutputStream();
        o.write(((answer == null ? "HTTP/1.1 500 Error" : "HTTP/1.1 200 OK") + "\r\nContent-Type: application/json\r\nConnection: close\r\nContent-Length: "
                + out.length + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        o.write(out);
        o.flush();
    }

    /** A successful answer: the success flag and the data under the keys the SDK reads. */
    public static JSONObject ok(String flagKey, String dataKey, Object data) throws Exception { return new JSONObject().put(flagKey, true).put(dataKey, data); }

    /** Volley answers on its own threads and delivers on the main looper, so idle it until the callback has set the value. */
    public static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 500 && value.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("never settled", value.get());
        return value.get();
    }
}
