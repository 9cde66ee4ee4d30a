/*
 * Reuses the social SDK's WeChat callback activity as is, adding no behavior of its own.
 */
package com.android.baobei.freebao.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity{

}
