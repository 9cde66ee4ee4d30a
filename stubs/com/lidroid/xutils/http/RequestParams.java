/*
 * Working replacement for the xUtils 2 HTTP library, which no registry here serves: only the
 * members that the app calls, sending real HTTP through Apache HttpClient 4.x.
 */
package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Form fields in the order given; a File field makes the body multipart. */
public class RequestParams {

    private final Map<String, Object> mParams = new LinkedHashMap<String, Object>();

    public void addBodyParameter(String name, String value) {
        // A repeated name replaces the earlier value and keeps its first position; xUtils keeps
        // both text pairs.
        mParams.put(name, value);
    }

    public void addBodyParameter(String name, File file) {
        mParams.put(name, file);
    }

    public HttpEntity getEntity() {
        boolean multipart = false;
        for (Object value : mParams.values()) {
            multipart |= value instanceof File;
        }
        if (!multipart) {
            List<NameValuePair> pairs = new ArrayList<NameValuePair>();
            for (Map.Entry<String, Object> e : mParams.entrySet()) {
                pairs.add(new BasicNameValuePair(e.getKey(), (String) e.getValue()));
            }
            return new UrlEncodedFormEntity(pairs, StandardCharsets.UTF_8);
        }
        MultipartEntityBuilder builder = MultipartEntityBuilder.create().setCharset(StandardCharsets.UTF_8);
        for (Map.Entry<String, Object> e : mParams.entrySet()) {
            if (e.getValue() instanceof File) {
                builder.addBinaryBody(e.getKey(), (File) e.getValue());
            } else {
                builder.addTextBody(e.getKey(), (String) e.getValue(),
                        ContentType.create("text/plain", StandardCharsets.UTF_8));
            }
        }
        return builder.build();
    }
}
