/*
 * WebView with a thin horizontal ProgressBar laid over its top edge. Its chrome client shows page
 * load progress and hides the bar at completion. When the page asks for a file, the client keeps
 * the page's callback and opens an image chooser with request code 1 on the hosting Activity. The
 * result comes back through onFileChosen, which the Activity must call from onActivityResult.
 */
package com.android.baobei.freebao.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * 顶部带加载进度条的WebView
 *
 */
public class ProgressWebView extends WebView {

    private ProgressBar mProgressBar;
    /**
     * 网页中文件选择框等待的回调
     */
    private ValueCallback<Uri[]> mUploadMessage;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // WebView's absolute LayoutParams: full width, 6 px high, placed at x 0, y 0, so the bar
        // sits at the top of the content.
        mProgressBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 6, 0, 0));
        addView(mProgressBar);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // A value of 100 means the load is finished; any lower value shows the bar again,
                // so a new page load brings it back.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // Only one callback is kept; a second request before a result arrives replaces the
                // first.
                mUploadMessage = filePathCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                ((Activity) getContext()).startActivityForResult(Intent.createChooser(i,
                        "Image Chooser"), 1);
                // Returning true tells the WebView the app handles the chooser, so the page waits
                // until onFileChosen delivers a value.
                return true;
            }
        });
    }

    /**
     * 把选中的图片交给网页，未选择时为null
     */
    public void onFileChosen(Uri uri) {
        // The callback is answered once and then cleared, so a later or repeated result with
        // nothing pending does nothing.
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(uri == null ? null : new Uri[]{uri});
            mUploadMessage = null;
        }
    }
}
