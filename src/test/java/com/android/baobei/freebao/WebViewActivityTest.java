/*
 * Robolectric tests of WebViewActivity and the JavaScriptInterface the page reaches as "android".
 * setUp grants the phone-state permission, fixes the device id and builds the screen. It then
 * takes the registered interface object from the web view's shadow, so tests call its methods as
 * the page would. Several calls post their work to the main looper, so those tests idle it before
 * reading getLastLoadedUrl, which shows the javascript: callback the app ran. Push alias results
 * are checked through the WebViewActivity log line. The covered calls are device id and token,
 * login and logout, image chooser, share callbacks per page, and platform availability.
 */
package com.android.baobei.freebao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.ProgressBar;

import com.android.baobei.freebao.http.MyProtocol;
import com.android.baobei.freebao.javascript.JavaScriptInterface;
import com.android.baobei.freebao.utils.SharePreferenceUtils;
import com.android.baobei.freebao.view.ProgressWebView;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * The device id is a fixed value, so the expected token and the logout alias can be computed
     * in the test.
     */
    private static final String DEVICE_ID = "860000000000001";
    private WebViewActivity activity;
    private ProgressWebView webView;
    private ShadowWebView page;
    private JavaScriptInterface js;

    @Before
    public void setUp() {
        // The permission is granted before the screen is built, so the interface can read the
        // device id set on the next line.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setDeviceId(DEVICE_ID);
        activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        webView = (ProgressWebView) activity.findViewById(R.id.webview);
        page = shadowOf(webView);
        // The interface is fetched under the same JS_NAME that the activity registers.
        js = (JavaScriptInterface) page.getJavascriptInterface(WebViewActivity.JS_NAME);
    }

    @Test
    public void screenLoadsTheLinkWithJavaScriptAndAProgressBar() {
        assertEquals(MyProtocol.linkUrl, page.getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        ProgressBar bar = (ProgressBar) webView.getChildAt(0);
        // The chrome client is called directly to drive the bar without loading a real page.
        page.getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());
        page.getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void getDeviceIdCallsThePageWithIdAndTokenAndRefusesBadNames() throws Exception {
        // The reply is queued on the main looper, so idle() must run before the loaded URL is
        // checked.
        js.getDeviceId("page.onDevice");
        idle();
        String url = page.getLastLoadedUrl();
        assertTrue(url, url.startsWith("javascript:page.onDevice({") && url.endsWith("})"));
        JSONObject info = new JSONObject(url.substring("javascript:page.onDevice(".length(), url.length() - 1));
        assertEquals(DEVICE_ID, info.getString("deviceId"));
        // The expected token is the MD5 of the device id's MD5 hex joined with the fixed suffix,
        // all in lowercase hex.
        assertEquals(md5(md5(DEVICE_ID) + "pwd.sample-host.example"), info.getString("token"));

        // A callback name holding parentheses and a semicolon is refused, so no new URL is loaded.
        js.getDeviceId("alert(1);x");
        idle();
        assertEquals(url, page.getLastLoadedUrl());
    }

    @Test
    public void loginAndLogoutKeepTheStateAndSetThePushAlias() {
        // Logging in stores the name and sets the push alias "01" + name.
        js.onLogin("tom");
        idle();
        assertEquals("tom", SharePreferenceUtils.readString(activity, SharePreferenceUtils.PREFERENCES_USERNAME));
        assertTrue(aliasSet("01tom"));

        // A second login while one is stored leaves the name as it is and sets no alias.
        js.onLogin("jim");
        idle();
        assertEquals("tom", SharePreferenceUtils.readString(activity, SharePreferenceUtils.PREFERENCES_USERNAME));
        assertFalse(aliasSet("01jim"));

        // Logout clears the name, stores ISLOGIN "1" and sets the alias "00" + device id.
        js.onLogout();
        idle();
        assertEquals("", SharePreferenceUtils.readString(activity, SharePreferenceUtils.PREFERENCES_USERNAME));
        assertEquals("1", SharePreferenceUtils.readString(activity, SharePreferenceUtils.PREFERENCES_ISLOGIN));
        assertTrue(aliasSet("00" + DEVICE_ID));
    }

    @Test
    public void imageChooserResultReachesThePendingFileInput() {
        // Either route ends in a chooser intent started with request code 1.
        js.openFileChooser();
        idle();
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());

        List<Uri[]> picked = new ArrayList<Uri[]>();
        WebChromeClient client = page.getWebChromeClient();
        // The chrome client is called directly with a callback that collects the result. null is
        // passed because the client ignores the chooser parameters.
        client.onShowFileChooser(webView, picked::add, null);
        chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, chooser.requestCode);
        Uri image = Uri.parse("content://media/external/images/1");
        // receiveResult goes through onActivityResult, then onFileChosen, and so to the callback
        // above.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(image));
        assertArrayEquals(new Uri[]{image}, picked.get(0));
    }

    @Test
    public void shareReportsSuccessToThePageCallback() {
        // Share answers at once without idling, calling the page's callback with 1.
        js.share(shareJson("qq"));
        assertEquals("javascript:onShared(1)", page.getLastLoadedUrl());
        // Loading about:blank resets the last URL, so a later callback would show up as a change.
        webView.loadUrl("about:blank");
        js.share(shareJson("all"));
        assertEquals("javascript:onShared(1)", page.getLastLoadedUrl());
        // 之后另一个页面分享时，这个页面不再收到回调
        webView.loadUrl("about:blank");
        // After another screen shares, only that screen's page receives onShared; the first page
        // stays on about:blank.
        WebViewActivity other = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        ShadowWebView otherPage = shadowOf((ProgressWebView) other.findViewById(R.id.webview));
        ((JavaScriptInterface) otherPage.getJavascriptInterface(WebViewActivity.JS_NAME)).share(shareJson("qq"));
        assertEquals("javascript:onShared(1)", otherPage.getLastLoadedUrl());
        assertEquals("about:blank", page.getLastLoadedUrl());
    }

    @Test
    public void checkAvailableAnswersWhetherThePlatformAppIsInstalled() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Only the installed package counts: "wechat" reports 1 and "qq" reports 0. "weibo"
        // reports 1 even though no package is installed for it.
        shadowOf(activity.getPackageManager()).installPackage(weChat);
        assertEquals("javascript:cb(1)", check("wechat"));
        assertEquals("javascript:cb(0)", check("qq"));
        assertEquals("javascript:cb(1)", check("weibo"));
    }

    private String check(String platform) {
        js.checkAvailable("{\"platform\":\"" + platform + "\",\"callback\":\"cb\"}");
        idle();
        return page.getLastLoadedUrl();
    }

    private static String shareJson(String platform) {
        return "{\"platform\":\"" + platform + "\",\"title\":\"t\",\"content\":\"c\",\"image\":\"aGk=\","
                + "\"url\":\"http://x.example\",\"callback\":\"onShared\"}";
    }

    private static boolean aliasSet(String alias) {
        return ShadowLog.getLogsForTag("FreeBao/WebViewActivity").stream()
                .anyMatch(l -> l.msg.equals("设置别名 " + alias + " 结果: 0"));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * BigInteger with %032x pads to 32 lowercase hex digits, the same form PassWordUtil produces.
     */
    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
        return String.format("%032x", new BigInteger(1, d));
    }
}
