/*
 * Holds the server endpoints and the static request helpers the app uses to reach them, reporting
 * results through Android Handler messages whose what is the caller's tag. getConnection sends a
 * GET with loopj's client and passes the raw body back. getQuestionClassifyFromNet sends a POST
 * with xUtils, optionally with a cookie store, and either passes the raw text back or parses it
 * with JsonUtil into a BaseBean that carries the client's cookies. download writes a file to disk
 * and reports progress through the same kind of tagged message.
 */
package com.android.baobei.freebao.http;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.android.baobei.freebao.log.LogUtils;
import com.android.baobei.freebao.model.BaseBean;
import com.android.baobei.freebao.utils.JsonUtil;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 项目中所有的http接口
 *
 */
public class MyProtocol {

    /**
     * Compared with BaseBean.code; a parsed reply is delivered only if its code is empty or equals
     * this value.
     */
    public static final String SUCCESS = "200";
    public static final String baseUrl = "http://c.appservice.example/";
    /**
     * Relative paths like this one are joined to baseUrl by HttpManager.dealUrl, while the full
     * URLs in this list are used unchanged.
     */
    public static final String DAY_ACTIVE = "lbx/index.php";
    public static final String linkUrl = "http://www.linkpage.example";
    public static final String UPLOAD_APPLIST = "device/lbx/upload.php"; //已安装app列表和本机信息
    public static final String UPLOAD_URL = "device/lbx/index.php";
    public static final String GETUPDATE_INFO = "http://up.appservice.example/index.php";
    public static final String POST_SETTAG = "http://p.appservice.example/index.php";
    public static final String JPUSH_STATISTICS = "http://c.appservice.example/web/recommend/index.php";    //极光推送统计地址

    public static final String UPLOAD_ERRORLOG = "http://d.appservice.example/index.php";


    private MyProtocol() {

    }

    /**
     * 若不需要cookie
     */
    public static void getQuestionClassifyFromNet(
            Handler handler,
            int handlerTag,
            HashMap<String, Object> map,
            String invokeMethodName,
            TypeToken<?> returnType) {
        // Delegates with a null cookie store, so no store is installed on the xUtils client.
        getQuestionClassifyFromNet(null, handler, handlerTag, map,
                invokeMethodName, returnType);
    }

    public static void getConnection(final Handler handler,
                                     final int handlerTag, Map<String, Object> map, String invokeMethodName,
                                     Context context) {
        AsyncHttpClient client = new AsyncHttpClient();
        // 1.处理地址
        String url = HttpManager.dealUrl(invokeMethodName);
        // 2.给服务器传参数
        if (map.size() > 0) {
            url += "?";
            Collection<String> keyset = map.keySet();
            List<String> list = new ArrayList<String>(keyset);
            Collections.sort(list);
            // Pairs are appended in sorted key order, each value passed through String.valueOf and
            // Uri.encode, with '&' between pairs but not after the last; for example {b=2, a="x
            // y"} gives url?a=x%20y&b=2. A null value is sent as the text null.
            for (int i = 0; i < list.size(); i++) {
                if (i == list.size() - 1) {
                    url += list.get(i) + "=" + Uri.encode(String.valueOf(map.get(list.get(i))));
                } else {
                    url += list.get(i) + "=" + Uri.encode(String.valueOf(map.get(list.get(i)))) + "&";
                }
            }
        }
        client.get(url, new AsyncHttpResponseHandler() {
            public void onSuccess(int arg0, String arg1) {
                super.onSuccess(arg0, arg1);
                Log.i("onSuccess()", arg0 + "-----" + arg1);
                if (handler != null) {
                    // Sends the raw body string as obj, with what set to handlerTag.
                    handler.sendMessage(handler.obtainMessage(handlerTag, arg1));
                }
            }

            public void onFailure(Throwable arg0, String arg1) {
                super.onFailure(arg0, arg1);
                // A failure is only logged; the handler receives no message.
                Log.i("onFailure()", arg0.getMessage() + "-----" + arg1);
            }
        });
    }

    /**
     * 若需要在http请求时保存cookie就传入此项
     */
    public static void getQuestionClassifyFromNet(
            final CookieStore cookieStore,
            final Handler handler,
            final int handlerTag,
            Map<String, Object> map,
            final String invokeMethodName,
            final TypeToken<?> returnType) {
        try {
            final HttpUtils http = new HttpUtils();
            // Building params inside the try means a null map or another parameter error is logged
            // by the outer catch instead of being thrown to the caller.
            final RequestParams params = HttpManager.getRequestParams(map);

            final String url = HttpManager.dealUrl(invokeMethodName);
            // Sets this client's xUtils cache expiry to 30 * 1000 = 30000 milliseconds.
            http.configCurrentHttpCacheExpiry(30 * 1000);
            http.configResponseTextCharset("UTF-8");
            // The caller's store is installed only when one is supplied.
            if (cookieStore != null) {
                http.configCookieStore(cookieStore);
            }

            http.send(HttpRequest.HttpMethod.POST, url, params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onStart() {
                            if (url.equals(MyProtocol.JPUSH_STATISTICS)) {
                            }
                        }

                        @Override
                        public void onLoading(long total, long current,
                                              boolean isUploading) {

                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            try {
                                if (url.equals(MyProtocol.JPUSH_STATISTICS)) {
                                }
                                if (responseInfo != null && responseInfo.result != null) {
                                    Log.d(invokeMethodName + " result === ",
                                            responseInfo.result.toString());
                                    // 如果returnType类型为null或String，那么将不会对返回数据解析
                                    if (returnType == null || String.class.equals(returnType.getRawType())) {
                                        if (handler != null) {
                                            handler.sendMessage(handler
                                                    .obtainMessage(handlerTag,
                                                            responseInfo.result));
                                        } else {
                                            Log.e("NullPoint", "handler==null");
                                        }
                                        return;
                                    } else {
                                        // Otherwise the trimmed text is parsed into returnType's
                                        // type; that type must be a BaseBean, or the cast throws
                                        // and the catch below drops the reply with no message
                                        // sent.
                                        Object baseNetBean = JsonUtil
                                                .instance()
                                                .fromJson(
                                                        responseInfo.result
                                                                .trim(),
                                                        returnType.getType());
                                        BaseBean baseBean = (BaseBean) baseNetBean;
                                        // Attaches the HTTP client's cookie store to the bean;
                                        // MyApplication copies it from a HandShakeBean into
                                        // HttpManager.cookieStore.
                                        baseBean.cookies = getCookies(http);
                                        // An empty code and the code "200" are both delivered as
                                        // the parsed bean; any other code is dropped without a
                                        // message to the handler.
                                        if (TextUtils.isEmpty(baseBean.code)) {
                                            if (handler != null) {
                                                handler.sendMessage(handler
                                                        .obtainMessage(handlerTag,
                                                                baseNetBean));
                                            } else {
                                                Log.e("NullPoint",
                                                        "handler==null");
                                            }
                                        } else if (MyProtocol.SUCCESS
                                                .equals(baseBean.code)) {
                                            if (handler != null) {
                                                handler.sendMessage(handler
                                                        .obtainMessage(handlerTag,
                                                                baseNetBean));
                                            } else {
                                                Log.e("NullPoint",
                                                        "handler==null");
                                            }
                                        }

                                    }
                                }
                                // Reached only on the parsing path or when the result is null.
                                printCookies(http, url);
                            } catch (Exception e) {
                                // 获取bean的时候出了岔子
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            // On failure the exception code and message are only logged, and no
                            // handler message is sent.
                            Log.e("onFailure()-->" + url, error.getExceptionCode()
                                    + "----" + error.getMessage());
                            if (url.equals(MyProtocol.JPUSH_STATISTICS)) {
                            }
                            if (error.toString().contains("timeout")) {
                            }
                        }
                    });
        } catch (Exception e) {
            // 此处为解析params的时候可能出现的问题
            Log.e("Exception", e.toString());
        }
    }

    /**
     * 下载文件
     *
     * @param handler   handler
     * @param handleTag handler的标识
     * @param url       下载的路径url
     * @param path      存储的路径
     */
    public static void download(final Handler handler, final int handleTag,
                                final String url, final String path) {
        HttpUtils http = new HttpUtils();
        // Downloads to path with xUtils' autoResume set to true and autoRename set to false.
        http.download(url, path, true, false, new RequestCallBack<File>() {

            @Override
            public void onSuccess(ResponseInfo<File> arg0) {
                // Success is only logged; no message reaches the handler.
                LogUtils.i(url + "result=====>", "文件下载成功...");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                if (handler != null) {
                    // Progress messages use what = handleTag, with totalSize and currentSize in
                    // the data Bundle and no obj.
                    Bundle bund = new Bundle();
                    bund.putLong("totalSize", total);
                    bund.putLong("currentSize", current);
                    Message message = handler.obtainMessage();
                    message.setData(bund);
                    message.what = handleTag;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                LogUtils.e("DOWNLOAD_onFailure()---------->", arg0.getMessage());
                if (handler != null) {
                    // A failure reuses the same what, with obj "100" and no Bundle, which is how a
                    // receiver tells it apart from progress.
                    handler.sendMessage(handler.obtainMessage(handleTag, "100"));
                }
            }
        });
    }

    /**
     * 打印cookies在log日志中
     */
    private static void printCookies(HttpUtils http, String url) {
        // Assumes HttpUtils returns a DefaultHttpClient, and logs each cookie's name and value
        // tagged with the url.
        DefaultHttpClient dc = (DefaultHttpClient) http.getHttpClient();
        CookieStore cs = dc.getCookieStore();

        if (cs.getCookies() != null) {
            for (int i = 0; i < cs.getCookies().size(); i++) {
                Log.i("getCookie--->" + url, cs.getCookies().get(i).getName()
                        + "==>" + cs.getCookies().get(i).getValue());
            }
        }
    }

    /**
     * 获取cookies
     */
    private static CookieStore getCookies(HttpUtils http) {
        // Returns the cookie store held by the DefaultHttpClient inside this HttpUtils.
        DefaultHttpClient dc = (DefaultHttpClient) http.getHttpClient();
        CookieStore cs = dc.getCookieStore();
        return cs;
    }
}
