/*
 * Stand-in for the Umeng social share SDK, which no registry here serves: it reaches no
 * share service. A share completes with 200 when its platform was added and has content.
 */
package com.umeng.socialize.sso;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;

/** A platform handler: adding it makes its platform available for sharing. */
public abstract class UMSsoHandler {

    protected SHARE_MEDIA mPlatform;

    protected UMSsoHandler(SHARE_MEDIA platform) {
        mPlatform = platform;
    }

    public void addToSocialSDK() {
        SocializeConfig.getSocializeConfig().addPlatform(mPlatform);
    }
}
