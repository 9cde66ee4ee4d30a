/*
 * Bridge object exposed to a WebView's JavaScript: page script calls its @JavascriptInterface
 * methods, which read or write login state through SharePreferenceUtils, open an image chooser,
 * share through the activity's UmengShareHelper, or check whether an app is installed. Answers go
 * back by loading a javascript: URL that calls a function the page named. Bridge methods run on
 * the WebView's JavaScript bridge thread, not the UI thread, so most work is posted to mHandler or
 * to the WebView. Every page-supplied callback name must pass isFunctionName before it is spliced
 * into script. Login changes also send MSG_SET_ALIAS messages to mHandler carrying an alias tag.
 */
package com.android.baobei.freebao.javascript;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.android.baobei.freebao.WebViewActivity;
import com.android.baobei.freebao.log.LogUtils;
import com.android.baobei.freebao.utils.PassWordUtil;
import com.android.baobei.freebao.utils.SharePreferenceUtils;
import com.android.baobei.freebao.utils.Utils;
import com.android.baobei.freebao.view.ProgressWebView;
import com.umeng.soexample.shareutils.UmengShareHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注入APP到js中
 * 
 */
public class JavaScriptInterface {
    private static final String TAG = "FreeBao/JSInterface";
    /**
     * Appended to the first hash in getMd5 before hashing again; changing it changes every token
     * handed to the page.
     */
    private static final String TOKEN_PWD = "pwd.sample-host.example";
    /**
     * Filled lazily by getDeviceId on first use and reused afterwards.
     */
    private TelephonyManager mTm;
    private WebViewActivity activity;
    private Context mContext;
    private Handler mHandler;
    private ProgressWebView mWebView;
    public static final String APP_DO_NOT_NEED_CHECK = "do not need check";
    public static final int MSG_SET_ALIAS = 500;
    public static final int MSG_SET_TAGS = 501;
    /**
     * Values stored under PREFERENCES_ISLOGIN; a missing key reads as "", which matches neither,
     * so the first onLogin or onLogout call always acts.
     */
    private static final String STATE_LOGED="0";
    private static final String STATE_UNLOGED="1";
    /**
     * Accepts one identifier or a dotted chain such as app.cb_1 or $.done; rejects anything with
     * parentheses, quotes, spaces or semicolons, such as alert(1) or a;b.
     */
    private static final Pattern JS_FUNCTION_NAME =
            Pattern.compile("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");

    /**
     * Instantiate the interface and set the context
     */
    public JavaScriptInterface(Context c,Handler h,ProgressWebView wv) {
        mContext = c;
        // Requires c to be a WebViewActivity; any other Context throws ClassCastException here.
        activity=(WebViewActivity) c;
        mHandler = h;
        mWebView = wv;
    }

    /**
     * Returns "" for null or empty input and whenever hashing throws; otherwise it returns
     * PassWordUtil.mMD5 of pwd, then PassWordUtil.mMD5 again of that result with TOKEN_PWD
     * appended.
     */
    public static String getMd5(String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            return "";
        }
        String md5pwd = "";
        try {
            md5pwd = PassWordUtil.mMD5(pwd);
            md5pwd = PassWordUtil.mMD5(md5pwd + TOKEN_PWD);
        } catch (Exception e1) {
            e1.printStackTrace();
            md5pwd = "";
        }

        return md5pwd;
    }

    /**
     * Gate for every page-supplied callback name; a null name fails the check instead of throwing.
     */
    private static boolean isFunctionName(String name) {
        return name != null && JS_FUNCTION_NAME.matcher(name).matches();
    }

    /**
     * Pass the device info to the given js function
     */
    @JavascriptInterface
    public void getDeviceId(final String functionName) {
        if (!isFunctionName(functionName)) {
            Log.w(TAG, "invalid function name");
            return;
        }
        // getInfo and loadUrl run inside the posted Runnable on mHandler's thread, not on the
        // bridge thread that called in.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Produces a call such as cb({"deviceId":"…","token":"…"}), passing the JSON text
                // as an object literal.
                mWebView.loadUrl("javascript:"+functionName+"("+getInfo()+")");
            }
        });



    }

    @JavascriptInterface
    public void onLogin(final String userName) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String isLogin=SharePreferenceUtils.readString(mContext, SharePreferenceUtils.PREFERENCES_ISLOGIN);
                // Skipped when the stored flag is already STATE_LOGED, so a repeat onLogin, even
                // with another name, neither rewrites the name nor resends the alias.
                if (!STATE_LOGED.equals(isLogin)) {
                    LogUtils.i(TAG,"用户"+userName+"登录----------------》");
                    login(userName);
                    // Alias tag is "01" followed by the name, e.g. name u9 gives "01u9".
                    String tag="01"+userName;
                    mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS,tag));
                }
            }
        });
        
    }
    
    //调用文件上传组件
    @JavascriptInterface
    public void openFileChooser() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                // The picked image comes back through the activity's onActivityResult with request
                // code 1.
                activity.startActivityForResult(Intent.createChooser(i,
                        "Image Chooser"), 1);  
            }
        });
    }

    @JavascriptInterface
    public void onLogout() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String isLogin=SharePreferenceUtils.readString(mContext, SharePreferenceUtils.PREFERENCES_ISLOGIN);
                // Skipped when the flag is already STATE_UNLOGED; with no stored flag the logout
                // still runs.
                if (!STATE_UNLOGED.equals(isLogin)) {
                    LogUtils.i(TAG,"用户退出登录----------------》");
                    logout();
                    // After logout the alias becomes "00" followed by the device ID, replacing the
                    // "01" user alias.
                    String tag="00"+getDeviceId();
                    mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS,tag));
                }
              
            }
        });
        
    }

    /**
     * The name is written before the flag; each keepContent call commits on its own.
     */
    private void login(String userName) {
        SharePreferenceUtils.keepContent(mContext, SharePreferenceUtils.PREFERENCES_USERNAME, userName);
        SharePreferenceUtils.keepContent(mContext, SharePreferenceUtils.PREFERENCES_ISLOGIN, STATE_LOGED);
        
    }

    /**
     * Blanks the name to "" rather than removing the key.
     */
    private void logout() {
        SharePreferenceUtils.keepContent(mContext, SharePreferenceUtils.PREFERENCES_USERNAME, "");
        SharePreferenceUtils.keepContent(mContext, SharePreferenceUtils.PREFERENCES_ISLOGIN, STATE_UNLOGED);
    }

   
    /**
     * Token is getMd5 of the device ID, so a null or empty ID gives an empty token.
     */
    public String getInfo() {
        String deviceId=getDeviceId();
        Map<String, String> hmap = new HashMap<String, String>();
        String token = getMd5(deviceId);
        hmap.put("deviceId", deviceId);
        hmap.put("token", token);
        JSONObject jsonObject = new JSONObject(hmap);
        Log.d(TAG, "device info prepared");
        return jsonObject.toString();
    }

    /**
     * TelephonyManager.getDeviceId() can return null when no device ID is available.
     */
    private String getDeviceId() {
        if (mTm == null) {
            mTm = (TelephonyManager) mContext
                    .getSystemService(Context.TELEPHONY_SERVICE);
        }
        return mTm.getDeviceId();
    }

    @JavascriptInterface
    public void share(String jsonStr) {
        Log.v("json", jsonStr);
        try {
            // A malformed payload or any missing key ends the call here: nothing is shared and no
            // callback fires.
            parseJson2Share(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects a JSON object with string keys platform, title, content, image (Base64), url and
     * callback; getString throws on any key that is missing.
     */
    private void parseJson2Share(String str) throws JSONException {
        JSONObject jsonObject = new JSONObject(str);
        String platform = jsonObject.getString("platform");
        String title = jsonObject.getString("title");
        String content = jsonObject.getString("content");
        String image = jsonObject.getString("image");
        final String url = jsonObject.getString("url");
        final String callback = jsonObject.getString("callback");
        // Flag 0 is Base64.DEFAULT.
        byte[] bitmapArray = Base64.decode(image, 0);
        
        UmengShareHelper shareHelper = activity.getShareHelper();
        shareHelper.share(platform,title, content, bitmapArray, url, new UmengShareHelper.OnShareStateListener() {

            @Override
            public void onShareState(boolean isSuccessed) {
                // The page callback receives 1 on success and 0 on failure.
                int result;
                if (isSuccessed) {
                    result = 1;
                }else{
                    result = 0;
                }
                // The name is checked only when the share reports back, so the share itself still
                // runs with a bad callback name.
                if (!isFunctionName(callback)) {
                    Log.w(TAG, "invalid function name");
                    return;
                }
                mWebView.loadUrl(String.format("javascript:%s(%s)",callback,result));
            }
        });
    }

    @JavascriptInterface
    public void checkAvailable(String str) {
        try {
            parseJson2Check(str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Expects platform and callback keys; an unknown platform maps to null, which
     * checkAppAvailable reports as 0.
     */
    private void parseJson2Check(String str)throws JSONException {
        JSONObject jsonObject = new JSONObject(str);
        String platform = jsonObject.getString("platform");
        final String callback = jsonObject.getString("callback");
        boolean isAvailable = Utils.checkAppAvailable(mContext,getPackageNameFromPlatform(platform));
        // weibo or all map to APP_DO_NOT_NEED_CHECK and always give 1; other known platforms give
        // 1 only when their package is installed.
        final int result =  isAvailable ? 1 : 0;
        if (!isFunctionName(callback)) {
            Log.w(TAG, "invalid function name");
            return;
        }
        // Unlike share, this answer is queued on the WebView's own thread.
        mWebView.post(new Runnable() {

            @Override
            public void run() {
                mWebView.loadUrl(String.format("javascript:%s(%s)", callback,result));
            }
        });
       
    }

    /**
     * Two platform strings share one package; weibo and all return the APP_DO_NOT_NEED_CHECK
     * marker, which Utils.checkAppAvailable treats as installed.
     */
    private String getPackageNameFromPlatform(String platform) {
        String packageName = null;
        if ("weibo".equals(platform)) {
            packageName = APP_DO_NOT_NEED_CHECK;
        }else if ("qq".equals(platform)) {
            packageName = "com.tencent.mobileqq";
        }else if ("qzone".equals(platform)) {
            packageName = "com.qzone";
        }else if ("wechat".equals(platform)) {
            packageName = "com.tencent.mm";
        }else if ("wechatTimeline".equals(platform)) {
            packageName = "com.tencent.mm";
        }else if ("all".equals(platform)) {
            packageName = APP_DO_NOT_NEED_CHECK;
        }
        return packageName;
    }
}
