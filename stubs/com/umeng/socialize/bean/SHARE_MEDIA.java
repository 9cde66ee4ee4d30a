/*
 * Stand-in for the Umeng social share SDK, which no registry here serves: it reaches no
 * share service. A share completes with 200 when its platform was added and has content.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Umeng defines many more platforms.
     */
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
