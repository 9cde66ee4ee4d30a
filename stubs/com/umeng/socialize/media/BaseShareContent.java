/*
 * Stand-in for the Umeng social share SDK, which no registry here serves: it reaches no
 * share service. A share completes with 200 when its platform was added and has content.
 */
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** Content for one platform. */
public abstract class BaseShareContent {

    private final SHARE_MEDIA mPlatform;
    protected String mText;
    protected String mTitle;
    protected String mTargetUrl;
    protected UMImage mImage;

    protected BaseShareContent(SHARE_MEDIA platform) {
        mPlatform = platform;
    }

    public SHARE_MEDIA getTargetPlatform() {
        return mPlatform;
    }

    public void setShareContent(String text) {
        mText = text;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setTargetUrl(String url) {
        mTargetUrl = url;
    }

    public void setShareMedia(UMImage image) {
        mImage = image;
    }
}
