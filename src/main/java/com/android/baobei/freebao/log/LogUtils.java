/*
 * Thin wrappers over android.util.Log whose i and e print only when BaseConfig.LOGGING is true;
 * callers still build the message string either way.
 */
package com.android.baobei.freebao.log;

import android.util.Log;

import com.android.baobei.freebao.config.BaseConfig;

/**
 * 日志工具，BaseConfig.LOGGING 为 true 时才输出
 *
 */
public class LogUtils {

    private LogUtils() {
    }

    public static void i(String tag, String msg) {
        if (BaseConfig.LOGGING) {
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (BaseConfig.LOGGING) {
            Log.e(tag, msg);
        }
    }
}
