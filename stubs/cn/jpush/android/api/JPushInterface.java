/*
 * Stand-in for the JPush push SDK, which no registry here serves. It logs init and the alias
 * and answers the alias callback with success; it reaches no push server.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {

    private static final String TAG = "JPushInterface";

    public static void init(Context context) {
        Log.i(TAG, "init");
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        Log.i(TAG, "alias: " + alias);
        if (callback != null) {
            // Answers 0 at once; JPush answers later, from its server.
            callback.gotResult(0, alias, null);
        }
    }
}
