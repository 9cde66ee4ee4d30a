/*
 * Wraps the Umeng social service so one title, text, image and link can be shared to Sina Weibo,
 * QQ, QZone, WeChat or WeChat Moments, with success reported through a single callback.
 * Construction registers the platform handlers against the activity. Each share() call then builds
 * one content object per platform from the same inputs and registers the post listener. It then
 * either shares directly to the chosen platform or opens the SDK's platform chooser. On completion
 * the listener unregisters itself and passes a boolean to the caller's OnShareStateListener, true
 * only for code 200.
 */
package com.umeng.soexample.shareutils;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * 友盟的分享工具类
 * 
 */
public class UmengShareHelper {

	/**
	 * Assigned during field initialization, before the constructor body runs, so it already exists
	 * when init() configures the platforms.
	 */
	private final UMSocialService mController = UMServiceFactory
			.getUMSocialService(ShareConstans.DESCRIPTOR);
	/**
	 * Context used by every handler and UMImage; it is set once by init().
	 */
	private Activity mActivity;

	public interface OnShareStateListener {
		/**
		 * 分享状态：true：分享成功 false:分享失败
		 * 
		 * @param isSuccess
		 */
		public void onShareState(boolean isSuccess);
	}

	/**
	 * Holds the last non-null listener passed to share(), so a later share() with a null listener
	 * still notifies the earlier one.
	 */
	private OnShareStateListener mShareStateListener;
	/**
	 * One listener is built in init() and reused for every share, both registered on the config
	 * and passed to each share call.
	 */
	private SocializeListeners.SnsPostListener mSnsPostListener;

	/**
	 * With a null activity the helper is still built, but share() and getUMSocialService() then
	 * throw IllegalStateException.
	 */
	public UmengShareHelper(Activity activity) {
		init(activity);
	}

	/**
	 * mActivity must be assigned before configPlatforms(), because the handlers there are created
	 * with it.
	 */
	private void init(Activity activity) {
		mActivity = activity;
		configPlatforms();

		mSnsPostListener = new SocializeListeners.SnsPostListener() {

			@Override
			public void onStart() {

			}

			// eCode 200 counts as success, and any other code, such as 500, is reported as
			// failure.
			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode,
					SocializeEntity entity) {
				boolean isSuccess;
				if (eCode == 200) {
					isSuccess = true;
				} else {
					isSuccess = false;
				}
				// 全局的服务不再持有本监听，下次share()时再注册
				mController.getConfig().unregisterListener(this);
				// No callback happens if share() has never been given a listener.
				if (mShareStateListener != null) {
					mShareStateListener.onShareState(isSuccess);
				}

			}
		};
	}

	// "weibo","qq","qzone","wechat","wechatTimeline","all"
	public void share(String platform, final String title, String content,
			final byte[] imgData, final String shareUrl,
			final OnShareStateListener listener) {
		if (mActivity == null || mController == null) {
			throw new IllegalStateException(
					"share platforms has not been inited yet! "
							+ "you must call init() first!!!");
		}
		if (listener != null) {
			mShareStateListener = listener;
		}
		// Content for all five platforms is set on every call, whatever the platform argument, so
		// the chooser opened for "all" has each platform ready.
		setQqContent(title, content, imgData, shareUrl);
		setQzoneContent(title, content, imgData, shareUrl);
		setWeixinContent(title, content, imgData, shareUrl);
		setSinaContent(title, content + shareUrl, imgData, shareUrl);
		setCircleContent(title, content, imgData, shareUrl);

		// Registered before sharing, it stays on the config until onComplete removes it.
		mController.getConfig().registerListener(mSnsPostListener);

		// Platform strings are case-sensitive, and an unrecognised or null value matches no
		// branch, so nothing is shared although the content and the listener are already set.
		if ("weibo".equals(platform)) {
			mController.directShare(mActivity, SHARE_MEDIA.SINA,
					mSnsPostListener);
		} else if ("qq".equals(platform)) {
			mController.directShare(mActivity, SHARE_MEDIA.QQ, mSnsPostListener);
		} else if ("qzone".equals(platform)) {
			mController.directShare(mActivity, SHARE_MEDIA.QZONE,
					mSnsPostListener);
		} else if ("wechat".equals(platform)) {
			mController.directShare(mActivity, SHARE_MEDIA.WEIXIN,
					mSnsPostListener);
		} else if ("wechatTimeline".equals(platform)) {
			mController.directShare(mActivity, SHARE_MEDIA.WEIXIN_CIRCLE,
					mSnsPostListener);
		} else if ("all".equals(platform)) {
			// Lets the user pick among the platforms set in configPlatforms().
			mController.openShare(mActivity, mSnsPostListener);
		}
	}

	/**
	 * Exposes the configured service for SDK calls that this helper does not wrap.
	 */
	public UMSocialService getUMSocialService() {
		if (mActivity == null || mController == null) {
			throw new IllegalStateException(
					"share platforms has not been inited yet! "
							+ "you must call init() first!!!");
		}
		return mController;
	}

	private void configPlatforms() {
		// Sina's SSO handler is set directly on the config, while the QQ, QZone and WeChat
		// handlers register themselves through addToSocialSDK().
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		addQQQZonePlatform();
		addWXPlatform();
		// Lists the platforms offered: WeChat, Moments, QQ, QZone and Sina.
		mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN,
				SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
				SHARE_MEDIA.SINA);
	}

	/**
	 * 添加微信平台分享
	 */
	private void addWXPlatform() {
		String appId = ShareConstans.WX_APP_ID;
		String appSecret = ShareConstans.WX_SECRET_KEY;
		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(mActivity, appId, appSecret);
		// The same ID and secret serve two handlers, and setToCircle(true) makes the second one
		// target WeChat Moments.
		wxHandler.addToSocialSDK();

		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(mActivity, appId,
				appSecret);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
	}

	/**
	 * 添加QQ和QQ空间的平台
	 */
	private void addQQQZonePlatform() {
		String appId = ShareConstans.QZONE_APP_ID;
		String appKey = ShareConstans.QZONE_APP_KEY;
		// 添加QQ支持, 并且设置QQ分享内容的target url
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(mActivity, appId,
				appKey);
		// Sets SOCIAL_LINK as the QQ handler's default link, while setQqContent later sets the
		// caller's shareUrl on the QQ content itself.
		qqSsoHandler.setTargetUrl(ShareConstans.SOCIAL_LINK);
		qqSsoHandler.addToSocialSDK();

		// 添加QZone平台
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(mActivity, appId,
				appKey);
		qZoneSsoHandler.addToSocialSDK();
	}

	private void setWeixinContent(String title, String content, byte[] imgData,
			String shareUrl) {
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(content);
		weixinContent.setTitle(title);
		weixinContent.setTargetUrl(shareUrl);
		// Each content setter wraps the same imgData in its own UMImage, so one share creates five
		// images from one byte array.
		UMImage image = new UMImage(mActivity, imgData);
		weixinContent.setShareMedia(image);
		mController.setShareMedia(weixinContent);
	}

	/**
	 * Moments content is filled exactly like the WeChat content, and only the content class
	 * differs.
	 */
	private void setCircleContent(String title, String content,
			byte[] imgData, String shareUrl) {
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(content);
		circleMedia.setTitle(title);
		UMImage image = new UMImage(mActivity, imgData);
		circleMedia.setShareMedia(image);
		circleMedia.setTargetUrl(shareUrl);
		mController.setShareMedia(circleMedia);
	}

	private void setQqContent(String title, String content, byte[] imgData,
			String shareUrl) {
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent(content);
		qqShareContent.setTitle(title);
		UMImage image = new UMImage(mActivity, imgData);
		qqShareContent.setShareMedia(image);
		qqShareContent.setTargetUrl(shareUrl);
		mController.setShareMedia(qqShareContent);
	}

	private void setQzoneContent(String title, String content, byte[] imgData,
			String shareUrl) {
		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setShareContent(content);
		qzone.setTargetUrl(shareUrl);
		qzone.setTitle(title);
		UMImage image = new UMImage(mActivity, imgData);
		qzone.setShareMedia(image);
		mController.setShareMedia(qzone);
	}

	private void setSinaContent(String title, String content, byte[] imgData,
			String shareUrl) {
		SinaShareContent sinaContent = new SinaShareContent();
		sinaContent.setShareContent(content);
		sinaContent.setTitle(title);
		sinaContent.setTargetUrl(shareUrl);
		UMImage image = new UMImage(mActivity, imgData);
		// Sina takes its image through setShareImage, while the other four use setShareMedia.
		sinaContent.setShareImage(image);
		mController.setShareMedia(sinaContent);
	}
}
