/*
 * Stand-in for the Umeng social share SDK, which no registry here serves: it reaches no
 * share service. A share completes with 200 when its platform was added and has content.
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** The one configuration that the handlers add their platforms to. */
public class SocializeConfig {

    private static final SocializeConfig sConfig = new SocializeConfig();
    private final Set<SHARE_MEDIA> mAdded = EnumSet.noneOf(SHARE_MEDIA.class);
    private final List<SHARE_MEDIA> mPlatforms = new ArrayList<SHARE_MEDIA>();
    private final Set<SnsPostListener> mListeners = new LinkedHashSet<SnsPostListener>();

    public static SocializeConfig getSocializeConfig() {
        return sConfig;
    }

    public void setSsoHandler(UMSsoHandler handler) {
        handler.addToSocialSDK();
    }

    public void addPlatform(SHARE_MEDIA platform) {
        mAdded.add(platform);
    }

    public boolean isAdded(SHARE_MEDIA platform) {
        return platform != null && mAdded.contains(platform);
    }

    public void setPlatforms(SHARE_MEDIA... platforms) {
        mPlatforms.clear();
        mPlatforms.addAll(Arrays.asList(platforms));
    }

    public List<SHARE_MEDIA> getPlatforms() {
        return mPlatforms;
    }

    public void registerListener(SnsPostListener listener) {
        mListeners.add(listener);
    }

    public void unregisterListener(SnsPostListener listener) {
        mListeners.remove(listener);
    }

    public Set<SnsPostListener> getListeners() {
        return mListeners;
    }
}
