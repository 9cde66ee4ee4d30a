package com.android.baobei.freebao;

import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * 127.0.0.1 上的测试服务器；应用写死的域名经 JVM 的代理设置也指向这里。
 * 路径以 /fail 结尾时回复 500，以 /missing 结尾时回复 404，/bean 另设一个 cookie，都回复 reply。
 */
class TestServer {

    /** 每个请求一条：方法、地址、Cookie 头，换行后是请求体 */
    final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    /**
     * volatile because the server's own thread reads it while a test thread sets it.
     */
    volatile String reply = "1";
    private final HttpServer server;

    TestServer() throws IOException {
        // Port 0 lets the system choose a free port, which url() and the proxy port then read
        // back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        // These are JVM-wide settings, so every HTTP connection made through the JDK's URL classes
        // after this point is affected.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    private void handle(HttpExchange ex) throws IOException {
        // Each entry has the form "METHOD uri cookie=<header or null>" followed by a newline and
        // the body. For example, "POST /bean cookie=null\na=1&b=2".
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        requests.add(ex.getRequestMethod() + " " + ex.getRequestURI() + " cookie="
                + ex.getRequestHeaders().getFirst("Cookie") + "\n" + body);
        String path = ex.getRequestURI().getPath();
        // Checked on the path only, so a query string does not change the status.
        int status = path.endsWith("/fail") ? 500 : path.endsWith("/missing") ? 404 : 200;
        if (path.endsWith("/bean")) {
            ex.getResponseHeaders().add("Set-Cookie", "sid=abc; Path=/");
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        // The exact byte length is sent as the content length, so a multibyte reply is counted
        // correctly, for example 12 bytes for four CJK characters.
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /**
     * Stops at once and removes the proxy settings, so later tests connect directly again.
     */
    void stop() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** 运行主线程消息，直到条件成立 */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Waits at most 10 seconds before failing the test.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Results posted to the main looper from worker threads are delivered only when it is
            // idled. The short sleep gives those threads time to run.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** 记下收到的每条消息 */
    static class Recorder extends Handler {
        final List<Message> messages = new ArrayList<Message>();

        Recorder() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            // A copy is stored because the looper recycles the original Message after
            // handleMessage returns.
            messages.add(Message.obtain(msg));
        }
    }
}
