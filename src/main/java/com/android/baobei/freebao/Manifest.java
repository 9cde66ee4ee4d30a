/*
 * Holds the app-specific permission name for JPush messages as a constant.
 */
package com.android.baobei.freebao;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.android.baobei.freebao.permission.JPUSH_MESSAGE";
    }
}
