package com.android.baobei.freebao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Message;

import com.android.baobei.freebao.http.MyProtocol;
import com.android.baobei.freebao.model.HandShakeBean;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HttpTest {

    private TestServer server;
    private TestServer.Recorder handler;

    /**
     * A new server per test; tearDown stops it and clears the proxy properties it set.
     */
    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        handler = new TestServer.Recorder();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void postParsesBeanKeepsCookiesAndSendsThemBack() throws Exception {
        // b is put before a, and the expected body lists a before b.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("b", "2");
        map.put("a", "1");
        // The reply is JSON, and the HandShakeBean TypeToken turns it into the message's obj.
        server.reply = "{\"code\":\"200\",\"tsid\":\"s1\"}";
        MyProtocol.getQuestionClassifyFromNet(handler, 7, map, server.url("/bean"),
                new TypeToken<HandShakeBean>() {
                });
        TestServer.await(() -> handler.messages.size() == 1);
        assertEquals(7, handler.messages.get(0).what);
        HandShakeBean bean = (HandShakeBean) handler.messages.get(0).obj;
        assertEquals("200", bean.getCode());
        assertEquals("s1", bean.tsid);
        assertEquals("POST /bean cookie=null\na=1&b=2", server.requests.get(0));
        // Only /bean sets sid=abc. Passing bean.cookies into the next call makes it send Cookie:
        // sid=abc, as the second recorded request shows.
        assertEquals("abc", bean.cookies.getCookies().get(0).getValue());

        // With a String TypeToken, the raw body is handed on unchanged.
        server.reply = "纯文本";
        MyProtocol.getQuestionClassifyFromNet(bean.cookies, handler, 8, new HashMap<String, Object>(),
                server.url("/text"), new TypeToken<String>() {
                });
        TestServer.await(() -> handler.messages.size() == 2);
        assertEquals("纯文本", handler.messages.get(1).obj);
        assertEquals("POST /text cookie=sid=abc\n", server.requests.get(1));
    }

    @Test
    public void failedPostSendsNothing() throws Exception {
        // /fail answers 500, which produces only a log line starting "500----" and no Handler
        // message.
        MyProtocol.getQuestionClassifyFromNet(handler, 7, new HashMap<String, Object>(), server.url("/fail"), null);
        TestServer.await(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("500----")));
        assertTrue(handler.messages.isEmpty());
    }

    @Test
    public void getSendsSortedQueryAndHandsOnTheBody() throws Exception {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("z", 3);
        map.put("a", "x");
        server.reply = "ok";
        MyProtocol.getConnection(handler, 9, map, server.url("/get"), RuntimeEnvironment.getApplication());
        TestServer.await(() -> handler.messages.size() == 1);
        assertEquals("ok", handler.messages.get(0).obj);
        assertEquals("GET /get?a=x&z=3 cookie=null\n", server.requests.get(0));
    }

    @Test
    public void downloadSavesTheFileAndReportsProgress() throws Exception {
        // The four characters are 3 UTF-8 bytes each, so 12 bytes, which matches totalSize and
        // currentSize in the last progress message.
        server.reply = "文件内容";
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "d.txt");
        MyProtocol.download(handler, 10, server.url("/file"), target.getPath());
        TestServer.await(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals("文件下载成功...")));
        assertEquals("文件内容", new String(Files.readAllBytes(target.toPath()), "UTF-8"));
        Bundle last = handler.messages.get(handler.messages.size() - 1).getData();
        assertEquals(12, last.getLong("totalSize"));
        assertEquals(12, last.getLong("currentSize"));
    }

    @Test
    public void failedDownloadSends100() throws Exception {
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "m.txt");
        // /missing answers 404, and the failure shows up as a single message 10 whose obj is
        // "100".
        MyProtocol.download(handler, 10, server.url("/missing"), target.getPath());
        TestServer.await(() -> handler.messages.size() == 1);
        Message msg = handler.messages.get(0);
        assertEquals(10, msg.what);
        assertEquals("100", msg.obj);
    }
}
