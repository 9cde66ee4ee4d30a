/*
 * Holds fixed values for social sharing: the descriptor string that UmengShareHelper passes to
 * UMServiceFactory to obtain its service, app credentials for QQ/QZone, Sina Weibo and WeChat, and
 * sample share text, link, title and image URL. UmengShareHelper reads DESCRIPTOR, the QQ/QZone ID
 * and key, the WeChat ID and secret, and SOCIAL_LINK.
 */
package com.umeng.soexample.shareutils;

/**
 * 
 * 分享中的一些常量信息.
 * 
 */
public class ShareConstans {

	// 友盟分享请求
	public static final String DESCRIPTOR = "com.umeng.share";

	/** QQ/QQ空间 AppID */
	public static final String QZONE_APP_ID = "YOUR_QZONE_APP_ID";
	/** QQ/QQ空间 AppKey */
	public static final String QZONE_APP_KEY = "YOUR_QZONE_APP_KEY";

	/** 新浪微博AppKEY */
	public static final String SINA_APP_KEY = "YOUR_SINA_APP_KEY";
	/** 新浪微博AppSecret */
	public static final String SINA_SECRET_KEY = "YOUR_SINA_SECRET_KEY";

	/** 微信AppKEY */
	public static final String WX_APP_ID = "YOUR_WX_APP_ID";
	/** 微信密钥 */
	public static final String WX_SECRET_KEY = "YOUR_WX_SECRET_KEY";

	// 友盟SNS分享示例中的分享内容
	public static final String SOCIAL_CONTENT = "友盟社会化组件（SDK）让移动应用快速整合社交分享功能，我们简化了社交平台的接入，为开发者提供坚实的基础服务：（一）支持各大主流社交平台，（二）支持图片、文字、gif动图、音频、视频；@好友，关注官方微博等功能（三）提供详尽的后台用户社交行为分析。http://www.umeng.com/social";
	// 友盟SNS分享示例中的分享链接
	public static final String SOCIAL_LINK = "http://www.umeng.com/social";
	// 友盟SNS分享示例中的分享标题
	public static final String SOCIAL_TITLE = "友盟社会化组件帮助应用快速整合分享功能";
	// 友盟SNS分享示例中的分享图片
	public static final String SOCIAL_IMAGE = "http://www.umeng.com/images/pic/banner_module_social.png";

	/** 请移步官方网站 http://wiki.connect.qq.com/android_sdk使用说明, 查看相关说明. **/
	public static final String TENCENT_OPEN_URL = "请移步官方网站 http://wiki.connect.qq.com/android_sdk使用说明, 查看相关说明.";

	/**
	 * Despite the name, the value is an instruction sentence with a URL embedded in it, as is
	 * TENCENT_OPEN_URL, not a bare URL.
	 */
	public static final String PERMISSION_URL = "请移步官方网站 http://wiki.connect.qq.com/openapi权限申请, 查看相关说明.";

	/*********************************** 供开发者移步官方网站查看 ********************************/
	private static final String TIPS = "请移步官方网站 ";
	/**
	 * TIPS and END_TIPS match the phrases that frame the link in TENCENT_OPEN_URL and
	 * PERMISSION_URL.
	 */
	private static final String END_TIPS = ", 查看相关说明.";

}
