/*
 * Static wrapper over one private SharedPreferences file named by PREFERENCES_NAME; keys are the
 * constants below. Writes go through keepContent, and reads go through typed getters with fixed or
 * caller-given defaults. Every method opens the file from the Context it is given, so any Context
 * of the app sees the same values.
 */
package com.android.baobei.freebao.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceUtils {

    /**
     * Changing this name points every read at a new, empty file.
     */
    static final String PREFERENCES_NAME = "FREEBAO";

    /**
     * 应用的版本号
     */
    public static final String PREFERENCES_APPVERSION = "appVersion";
    /**
     * 判断是否显示闪屏界面
     */
    public static final String PREFERENCES_SHOWSPLASH = "isShowdSplash";
    /**
     * 上次显示闪屏页的版本号
     */
    public static final String PREFERENCES_LASTSHOWSPLASHVERSION = "lastShowSplashVersion";
    /**
     * 用户名
     */
    public static final String PREFERENCES_USERNAME = "userName";
    /**
     * 用户登录的状态
     */
    public static final String PREFERENCES_ISLOGIN = "isLogin";
  
    /**
     * 是否进行手机信息的上传
     */
    public static final String PREFERENCES_UPLOADINFO = "isUploadedDeviceInfo";

    /**
     * 设置Tag的时间
     */
    public static final String PREFERENCES_LASTSETTAGDATE = "lastSetTag";

    public final static String PREFERENCES_STARTTIME = "startTime";
    public final static String PREFERENCES_OVERTIME = "overTime";
    public final static String PREFERENCES_LASTDATE = "lastUploadDate";
    
    public final static String PREFERENCES_LASTSHOWDIALOG="lastShowDialog";
    /**
     * 升级弹框的状态
     */
    public final static String PREFERENCES_UPDATEVERSIONDIALOGCREATE = "count_showUpdate";

    private SharePreferenceUtils() {
    }

    /**
     * Chooses the put method by the runtime type of content; other types, and null, write nothing,
     * though commit still runs.
     */
    public static void keepContent(Context context, String tag, Object content) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (content instanceof Boolean) {
            Boolean value = (Boolean) content;
            editor.putBoolean(tag, value);
        } else if (content instanceof String) {
            String value = (String) content;
            editor.putString(tag, value);
        } else if (content instanceof Long) {
            Long value = (Long) content;
            editor.putLong(tag, value);
        } else if (content instanceof Integer) {
            int value = (Integer) content;
            editor.putInt(tag, value);
        }
        // commit writes synchronously on the calling thread; its success flag is ignored.
        editor.commit();
    }

    /**
     * A missing key reads as false.
     */
    public static boolean readBoolean(Context context, String tag) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME,
                Context.MODE_PRIVATE);
        return sp.getBoolean(tag, false);
    }

    /**
     * A missing key reads as "", which callers such as JavaScriptInterface treat as unset.
     */
    public static String readString(Context context, String tag) {
        String title = "";
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME,
                Context.MODE_PRIVATE);
        title = sp.getString(tag, "");
        return title;
    }

    /**
     * Reading a key stored with a different type, e.g. an Integer through readLong, throws
     * ClassCastException.
     */
    public static long readLong(Context context, String tag, long defaultVal) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME,
                Context.MODE_PRIVATE);
        return sp.getLong(tag, defaultVal);
    }

    public static int readInt(Context context, String tag, int defaultVal) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME,
                Context.MODE_PRIVATE);
        return sp.getInt(tag, defaultVal);
    }

    /**
     * 清除本地存储
     * 
     * @param context
     */
    public static void clear(Context context) {
        // Removes every key in the file, including login state and version keys.
        SharedPreferences prfs = context.getSharedPreferences(PREFERENCES_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prfs.edit();
        edit.clear();
        edit.commit();
    }

}
