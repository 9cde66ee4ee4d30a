/*
 * Turns a method name into a full request URL and a request map into xUtils body parameters, and
 * holds the cookie store shared across requests.
 */
package com.android.baobei.freebao.http;

import android.util.Log;

import com.lidroid.xutils.http.RequestParams;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.http.client.CookieStore;

/**
 * http 解析请求
 *
 */
public class HttpManager {

    /**
     * Static and null until MyApplication's handshake message assigns it.
     */
    public static CookieStore cookieStore = null;

    /**
     * 返回url
     *
     * @param invokeMethodName 访问的方法
     * @return 完整的url
     */
    public static String dealUrl(String invokeMethodName) {
        String url;
        url = (invokeMethodName.contains("http://") || invokeMethodName
                .contains("https://")) ? invokeMethodName
                : MyProtocol.baseUrl + invokeMethodName;
        return url;
    }

    /**
     * 返回RequestParams
     *
     * @param map 将要给服务器传参数的集合
     * @return RequestParams对象
     */
    public static RequestParams getRequestParams(Map<String, Object> map) {
        RequestParams params = new RequestParams();
        Collection<String> keyset = map.keySet();
        List<String> list = new ArrayList<String>(keyset);
        // Keys are added in sorted order. File values become file parts, other non-null values are
        // sent through toString, and null values are dropped.
        Collections.sort(list);
        for (int i = 0; i < list.size(); i++) {
            Log.d("AKTEST", "key键---值: " + list.get(i) + "=" + map.get(list.get(i)));
            Object to = map.get(list.get(i));
            if (to instanceof File) {
                File file = (File) to;
                params.addBodyParameter(list.get(i), file);
            } else {
                if (map.get(list.get(i)) != null)
                    params.addBodyParameter(list.get(i),
                            map.get(list.get(i)).toString());
            }
        }
        return params;
    }
}
