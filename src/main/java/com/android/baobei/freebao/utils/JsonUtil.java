/*
 * JSON helpers: typed decoding through Gson with a fixed date pattern, extraction of a result
 * field with org.json, and conversion of a JSON array into a string set. Parse failures in
 * getResult and parseJsonArray are logged and turned into null or an empty set instead of
 * propagating.
 */
package com.android.baobei.freebao.utils;

import com.android.baobei.freebao.log.LogUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
    private static final String TAG="FreeBao/JsonUtil";
    /**
     * One shared, mutable builder; instance() sets the same date pattern on it again and builds a
     * fresh Gson on every call.
     */
    private static GsonBuilder builder = new GsonBuilder();

    private JsonUtil() {
    }

    public static Gson instance() {
        return builder.setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    }

    /**
     * 将返回来的json解析成对应的object
     * 
     * @param json
     *            待解析的数据
     * @param type
     *            目标类型
     * @return 解析后的对象，json为null时返回null
     */
    public static Object getData(String json, TypeToken<?> type) {
        Object actual = null;
        if (json != null) {
            // A target whose raw type is named String gets the raw text back unparsed; any other
            // type goes through Gson, whose parse exceptions are not caught here.
            if (String.class.getSimpleName().equals(
                    type.getRawType().getSimpleName())) {
                actual = json;
            } else {
                actual = instance().fromJson(json, type.getType());
            }
        }
        return actual;
    }

    /**
     * 解析json  "result"字段里的数据
     * @param data
     * @return
     */
    public static String getResult(Object data) {
        String actual = null;
        if (data != null) {
            try {
                // For {"result":{"id":1}} this returns the text {"id":1}; a missing result key or
                // text that is not an object throws JSONException and leaves null.
                actual = new JSONObject(data.toString())
                        .get("result").toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return actual;
    }

    /**
     * 将json字符串转换为set集合
     * @param  data
     * @return 解析失败时返回空集合
     */
    public static Set<String> parseJsonArray(String data) {
        Set<String> sets = null;
        try {
            sets = new HashSet<String>();
            JSONArray json = new JSONArray(data);
            for (int i = 0; i < json.length(); i++) {
                // Duplicates collapse in the set, so ["a","a","b"] yields two entries.
                sets.add(json.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.e(TAG, "json解析失败 --->" + e.getMessage());
            // The empty set returned on failure is immutable, unlike the HashSet returned on
            // success.
            return Collections.emptySet();
        }

        return sets;
    }
}
