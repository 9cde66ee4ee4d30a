/*
 * Stand-in for the JPush push SDK, which no registry here serves. It keeps what the app hands
 * it (the context given to init, the alias) and answers the alias callback with success; it
 * reaches no push server.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {

    private static final String TAG = "JPushInterface";
    private static Context sContext;
    private static String sAlias;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
        Log.i(TAG, "init");
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        sAlias = alias;
        Log.i(TAG, "alias: " + alias);
        if (callback != null) {
            callback.gotResult(0, alias, null);
        }
    }
}
