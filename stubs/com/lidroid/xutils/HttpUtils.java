/*
 * Working replacement for the xUtils 2 HTTP library, which no registry here serves: only the
 * members that the app calls, sending real HTTP through Apache HttpClient 4.x.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ProxySelector;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.util.EntityUtils;

/**
 * Each request runs on a thread of its own; every callback is posted to the main thread. The
 * client honours the JVM proxy settings (http.proxyHost, http.proxyPort). A status of 300 or
 * more, or an I/O error (code 0), goes to onFailure. download() writes the whole body to the
 * path each time; autoResume and autoRename are taken and not used.
 */
public class HttpUtils {

    private final DefaultHttpClient mHttpClient = new DefaultHttpClient();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private String mCharset = "UTF-8";

    public HttpUtils() {
        mHttpClient.setRoutePlanner(new ProxySelectorRoutePlanner(
                mHttpClient.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
    }

    /** The library caches GET replies only; this replacement sends POST, so nothing is cached. */
    public void configCurrentHttpCacheExpiry(long expiry) {
    }

    public void configResponseTextCharset(String charset) {
        mCharset = charset;
    }

    public void configCookieStore(CookieStore cookieStore) {
        mHttpClient.setCookieStore(cookieStore);
    }

    public HttpClient getHttpClient() {
        return mHttpClient;
    }

    /**
     * Returns nothing, unlike xUtils, whose send returns an HttpHandler for cancelling the
     * request.
     */
    public void send(HttpRequest.HttpMethod method, String url, RequestParams params,
                     RequestCallBack<String> callBack) {
        // The method argument is ignored and every request is a POST, whereas xUtils sends the
        // method given.
        HttpPost post = new HttpPost(url);
        // Null params throw here; xUtils sends the request with no body then.
        post.setEntity(params.getEntity());
        start(post, callBack, new Body<String>() {
            @Override
            public String read(HttpEntity entity) throws IOException {
                return EntityUtils.toString(entity, mCharset);
            }
        });
    }

    /**
     * Returns nothing, unlike xUtils, whose download returns an HttpHandler.
     */
    public void download(String url, final String target, boolean autoResume, boolean autoRename,
                         final RequestCallBack<File> callBack) {
        start(new HttpGet(url), callBack, new Body<File>() {
            @Override
            public File read(HttpEntity entity) throws IOException {
                final long total = entity.getContentLength();
                long current = 0;
                File file = new File(target);
                InputStream in = entity.getContent();
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        current += n;
                        final long loaded = current;
                        // Posts progress after every buffer of up to 8192 bytes; xUtils limits
                        // onLoading calls to the callback's rate.
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onLoading(total, loaded, false);
                            }
                        });
                    }
                } finally {
                    in.close();
                    out.close();
                }
                return file;
            }
        });
    }

    private interface Body<T> {
        T read(HttpEntity entity) throws IOException;
    }

    private <T> void start(final HttpUriRequest request, final RequestCallBack<T> callBack,
                           final Body<T> body) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpException error;
                try {
                    HttpResponse response = mHttpClient.execute(request);
                    StatusLine status = response.getStatusLine();
                    if (status.getStatusCode() < 300) {
                        final ResponseInfo<T> info = new ResponseInfo<T>(body.read(response.getEntity()));
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onSuccess(info);
                            }
                        });
                        return;
                    }
                    EntityUtils.consume(response.getEntity());
                    error = new HttpException(status.getStatusCode(), status.toString());
                } catch (IOException e) {
                    error = new HttpException(0, e.toString());
                }
                final HttpException failure = error;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailure(failure, failure.getMessage());
                    }
                });
            }
        }).start();
    }
}
