/*
 * Stand-in for the Umeng social share SDK, which no registry here serves: it reaches no
 * share service. A share completes with 200 when its platform was added and has content.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;

/** The screen that WeChat calls back; a plain Activity here. */
public class WXCallbackActivity extends Activity {
}
