/*
 * Robolectric tests of application start-up, crash logging and upload, and the shared list of open
 * screens. Both network tests start a TestServer, which points the JVM's HTTP proxy at itself, so
 * the app's fixed upload address reaches the local server. The server's stop call clears the proxy
 * again, so each such test stops it in finally. TestServer.await runs main-looper messages until a
 * condition holds, because the app's network results arrive as Handler messages. The crash test
 * installs a fake previous handler before calling init, then checks the whole chain. That chain is
 * the log written, the exception handed on, the log uploaded with pwd, and the file deleted.
 */
package com.android.baobei.freebao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.android.baobei.freebao.application.MyApplication;
import com.android.baobei.freebao.log.CrashHandler;
import com.android.baobei.freebao.wxapi.WXEntryActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Robolectric builds the application from the manifest, so MyApplication.onCreate has already
     * run before each test.
     */
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
    /**
     * This is the same path that CrashHandler writes to.
     */
    private final File crashLog = new File(app.getFilesDir(), "crash.log");

    @Test
    public void startInstallsCrashHandlerAndHandshakesWhenACrashLogExists() throws Exception {
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        assertTrue(MyApplication.width > 0 && MyApplication.height > 0);
        assertTrue(ShadowLog.getLogsForTag("JPushInterface").stream().anyMatch(l -> l.msg.equals("init")));
        // The server is started before onCreate runs again, so the handshake request goes through
        // the proxy to this server.
        TestServer server = new TestServer();
        server.reply = "{}";
        try {
            // The log is written first because the handshake is sent only when crash.log exists.
            Files.write(crashLog.toPath(), "old crash".getBytes(StandardCharsets.UTF_8));
            app.onCreate();
            // MyApplication 收到 13 号消息；用户名为空时握手到此为止
            TestServer.await(() -> ShadowLog.getLogsForTag("MYAPPLICATION").stream()
                    .anyMatch(l -> l.msg.equals("握手失败...")));
            // Sent through a proxy, the request line holds the absolute URL; cookie=null means no
            // Cookie header was sent.
            assertEquals("POST http://d.appservice.example/index.php cookie=null\n", server.requests.get(0));
        } finally {
            server.stop();
        }
    }

    @Test
    public void crashIsLoggedHandedOnUploadedWithPwdThenDeleted() throws Exception {
        List<Throwable> handedOn = new ArrayList<Throwable>();
        // This handler is installed before init, so init saves it as the previous handler and the
        // crash is later handed on to it.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
        CrashHandler.getInstance().init(app);
        RuntimeException boom = new RuntimeException("boom");
        // After init the default handler is CrashHandler, so this call writes the log and then
        // passes the exception to the recorder.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), boom);
        assertSame(boom, handedOn.get(0));
        String log = new String(Files.readAllBytes(crashLog.toPath()), StandardCharsets.UTF_8);
        assertTrue(log, log.contains("version: 1.0.1") && log.contains("RuntimeException: boom"));

        TestServer server = new TestServer();
        TestServer.Recorder handler = new TestServer.Recorder();
        try {
            // The server's default reply is "1", which is why message 14 carries "1" as obj.
            CrashHandler.uploadErrorLog("secret", app, handler);
            TestServer.await(() -> handler.messages.size() == 1);
        } finally {
            server.stop();
        }
        assertEquals(14, handler.messages.get(0).what);
        assertEquals("1", handler.messages.get(0).obj);
        String request = server.requests.get(0);
        assertTrue(request, request.startsWith("POST http://d.appservice.example/index.php"));
        // The body is multipart: a form field named pwd and a file part named crash.log holding
        // the logged trace.
        assertTrue(request, request.contains("name=\"pwd\"") && request.contains("secret"));
        assertTrue(request, request.contains("filename=\"crash.log\"") && request.contains("RuntimeException: boom"));
        // deleteLogFile works here because init above stored the Context.
        CrashHandler.deleteLogFile();
        assertFalse(crashLog.exists());
    }

    @Test
    public void closeFinishesEveryOpenScreen() {
        assertSame(app, MyApplication.getInstance());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ActivityController<WebViewActivity> web = Robolectric.buildActivity(WebViewActivity.class).setup();
        List<?> open = MyApplication.getInstance().activitys;
        assertTrue(open.contains(splash) && open.contains(web.get()));
        // close only marks each screen finishing; they stay in the list until destroyed.
        MyApplication.getInstance().close();
        assertTrue(splash.isFinishing() && web.get().isFinishing());
        // Destroying runs BaseActivity.onDestroy, which removes the screen from the list.
        web.pause().stop().destroy();
        assertFalse(open.contains(web.get()));
    }

    @Test
    public void weChatCallbackScreenIsDeclaredAndOpens() {
        // Resolving against the package manager proves the manifest declares the screen, not just
        // that the class exists.
        Intent intent = new Intent().setClassName(app, WXEntryActivity.class.getName());
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
        assertNotNull(Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get());
    }
}
