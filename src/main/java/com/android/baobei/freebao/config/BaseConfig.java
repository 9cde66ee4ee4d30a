/*
 * Compile-time switches for logging and for JPush debug mode.
 */
package com.android.baobei.freebao.config;

public class BaseConfig {
    public static final Boolean LOGGING = true;
    public static final boolean JPUSH_DEBUGENABLE = false;

    private BaseConfig() {
    }
}
