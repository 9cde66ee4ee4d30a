/*
 * Main screen that hosts a ProgressWebView and exposes a JavaScriptInterface to the page under the
 * name "android". The page calls the interface, and the interface posts work back to this
 * activity's Handler, which sets the push alias. The file chooser opened by the web view answers
 * through onActivityResult, which passes the picked image back to the web view.
 */
package com.android.baobei.freebao;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.android.baobei.freebao.http.MyProtocol;
import com.android.baobei.freebao.javascript.JavaScriptInterface;
import com.android.baobei.freebao.log.LogUtils;
import com.android.baobei.freebao.view.ProgressWebView;
import com.umeng.soexample.shareutils.UmengShareHelper;

import java.util.Set;

/**
 * 主页面，网页通过 JavaScriptInterface 调用APP
 *
 */
public class WebViewActivity extends BaseActivity {

    private static final String TAG = "FreeBao/WebViewActivity";
    /**
     * 网页中调用APP时使用的名字
     */
    public static final String JS_NAME = "android";
    private ProgressWebView mWebView;
    private UmengShareHelper mShareHelper;

    /**
     * The Handler is created with no Looper argument, so it is bound to the thread that builds the
     * activity (the main thread). A MSG_SET_ALIAS message carries the alias string in obj. The
     * push result code is only logged, and the tests read that log line to see whether the alias
     * was set.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == JavaScriptInterface.MSG_SET_ALIAS) {
                JPushInterface.setAlias(getApplicationContext(), (String) msg.obj, new TagAliasCallback() {
                    @Override
                    public void gotResult(int code, String alias, Set<String> tags) {
                        LogUtils.i(TAG, "设置别名 " + alias + " 结果: " + code);
                    }
                });
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        mWebView = (ProgressWebView) findViewById(R.id.webview);
        mShareHelper = new UmengShareHelper(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // JavaScript is enabled and the interface is registered before loadUrl, so scripts that
        // run as the page first loads can already reach "android".
        mWebView.addJavascriptInterface(new JavaScriptInterface(this, mHandler, mWebView), JS_NAME);
        mWebView.loadUrl(MyProtocol.linkUrl);
    }

    public UmengShareHelper getShareHelper() {
        return mShareHelper;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one ProgressWebView passes to startActivityForResult. A cancelled
        // pick or an empty result passes null, which still releases the page's pending file input.
        if (requestCode == 1) { //图片选择的结果
            mWebView.onFileChosen(resultCode == RESULT_OK && data != null ? data.getData() : null);
        }
    }
}
