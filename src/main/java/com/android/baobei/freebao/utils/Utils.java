/*
 * Static helpers around app and device identity: the installed version name, the device ID, dotted
 * version comparison, whether a package is installed, and whether the splash screen should show
 * based on stored version keys. compareVersion is the core; compareVersionNum and checkAppVersion
 * call it to compare APP_VERSION, the stored version and the installed one.
 */
package com.android.baobei.freebao.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.android.baobei.freebao.javascript.JavaScriptInterface;
import com.android.baobei.freebao.log.LogUtils;

import java.util.Arrays;

public class Utils {
    /**
     * Fixed reference version that checkAppVersion compares both stored and installed versions
     * against.
     */
    public static final String APP_VERSION = "1.0.1";
    private static final String TAG = "FREEBAO/Utils";

    private Utils() {
    }

    /**
     * Returns "" if the lookup throws; versionName itself can be null when the package declares
     * none.
     */
    public static String getVersion(Context ac) {
        String versionName = "";
        try {
            PackageManager packageManager = ac.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(ac.getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获取设备号
     * 
     * @param context
     * @return
     */
    public static String getDeviceId(Context context) {
        TelephonyManager mTm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        return mTm.getDeviceId();
    }

    /**
     * 比较版本号
     * 
     * @return
     */
    public static boolean compareVersionNum(final String netVersion,
            final String localVersion) {
        // True only when netVersion is newer; for example, net 1.10 against local 1.2 gives true
        // because 10 is greater than 2 numerically.
        return compareVersion(localVersion, netVersion) == 1;
    }

    /**
     * 查看某个app 是否已经安装
     * 
     * @param ctx
     * @param packageName
     * @return
     */
    public static boolean checkAppAvailable(Context ctx, String packageName) {
        boolean checkState = false;
        if (null == packageName || "".equals(packageName)) {
            return checkState;
        }
        // The marker from getPackageNameFromPlatform skips the lookup and counts as installed.
        if (JavaScriptInterface.APP_DO_NOT_NEED_CHECK.equals(packageName)) {
            return true;
        }
        try {
            // GET_UNINSTALLED_PACKAGES also finds apps that were removed but kept their data
            // directory.
            ctx.getPackageManager()
                    .getApplicationInfo(packageName,
                            PackageManager.GET_UNINSTALLED_PACKAGES);
            checkState = true;
        } catch (PackageManager.NameNotFoundException e) {
            checkState = false;
        }
        return checkState;
    }

    /**
     * 比较版本号，用来获取是否显示闪频
     * 
     * @return
     */
    public static boolean checkAppVersion(Context context) {
        String oldVersion = SharePreferenceUtils.readString(context,
                SharePreferenceUtils.PREFERENCES_APPVERSION);
        String lastShowSplashVersion = SharePreferenceUtils.readString(context,
                SharePreferenceUtils.PREFERENCES_LASTSHOWSPLASHVERSION);
        String currentVersion = getVersion(context);
        // No stored version means a first run, so the splash shows.
        if (TextUtils.isEmpty(oldVersion)) {
            return true;
        }
        if (oldVersion.equals(currentVersion)) {
            return false;
        } else {
            // result is -1 when the stored version is older than APP_VERSION; stored 1.0.0 with
            // installed 1.0.1 gives -1, then result2 0, so it returns true.
            int result = compareVersion(APP_VERSION, oldVersion);
            if (result == -1) {
                int result2 = compareVersion(APP_VERSION, currentVersion);
                if (result2 >= 0) {
                    return true;
                }
            }
            // Stored version at or above APP_VERSION: show if the installed version is below
            // APP_VERSION; otherwise show only when a last-shown version is recorded and differs
            // from APP_VERSION, and return false when none is recorded.
            if (result >= 0) {
                int result2 = compareVersion(APP_VERSION, currentVersion);
                if (result2 < 0) {
                    return true;
                } else {
                    if (result2 >= 0 && !TextUtils.isEmpty(lastShowSplashVersion)) {
                        if(compareVersion(APP_VERSION, lastShowSplashVersion)==0){
                            return false;
                        }else{
                            return true;
                        }
                    }
                }
            }
            return false;
        }
    }

    /**
     * 
     * @param version1
     * @param version2
     * @return (version2 > version1 return 1,version1 == version2 return
     *         0;version2 < version1 return -1
     */
    private static int compareVersion(String version1, String version2) {
        // Splits on literal dots; a null argument throws NullPointerException here.
        String vs1[] = version1.split("\\.");
        String vs2[] = version2.split("\\.");
        int vs1Len = vs1.length;
        int vs2Len = vs2.length;
        int forCount = 0;
        int result = 0;
        if (vs1Len > vs2Len) {
            forCount = vs1Len;
        } else {
            forCount = vs2Len;
        }
        // 段数少的一方缺的段按0比较
        vs1 = Arrays.copyOf(vs1, forCount);
        vs2 = Arrays.copyOf(vs2, forCount);
        // Stops at the first segment that differs, so 1.2.9 against 1.3 is decided by 2 < 3 and
        // gives 1.
        for (int i = 0; i < forCount; i++) {
            if (String2Int(vs2[i]) > String2Int(vs1[i])) {
                result = 1;
                break;
            }
            if (String2Int(vs2[i]) < String2Int(vs1[i])) {
                result = -1;
                break;
            }

            if (String2Int(vs2[i]) == String2Int(vs1[i])) {
                if (i == forCount - 1) {
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Null, empty or non-numeric segments count as 0, so 1.0 equals 1.0.0 and 1.0-beta compares
     * like 1.0.
     */
    public static int String2Int(String str) {
        int i = 0;
        if (TextUtils.isEmpty(str)) {
            i = 0;
        } else {
            try {
                i = Integer.parseInt(str);
            } catch (Exception e) {
                LogUtils.e(TAG, "parse String " + str + " error");
            }
        }

        return i;
    }
}
