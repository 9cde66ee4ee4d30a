/*
 * Stand-in for the Umeng social share SDK, which no registry here serves: it reaches no
 * share service. A share completes with 200 when its platform was added and has content.
 */
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.BaseShareContent;

import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UMSocialService {

    /** The code for a platform that was not added or has no content. */
    private static final int ERROR_CODE = 40000;
    private final Map<SHARE_MEDIA, BaseShareContent> mContents =
            new EnumMap<SHARE_MEDIA, BaseShareContent>(SHARE_MEDIA.class);

    public SocializeConfig getConfig() {
        return SocializeConfig.getSocializeConfig();
    }

    public void setShareMedia(BaseShareContent content) {
        mContents.put(content.getTargetPlatform(), content);
    }

    public void directShare(Activity activity, SHARE_MEDIA platform, SnsPostListener listener) {
        Set<SnsPostListener> listeners = new LinkedHashSet<SnsPostListener>(getConfig().getListeners());
        if (listener != null) {
            listeners.add(listener);
        }
        for (SnsPostListener l : listeners) {
            // Listeners run at once on the caller's thread; Umeng reports completion only after
            // the platform answers.
            l.onStart();
        }
        int code = getConfig().isAdded(platform) && mContents.containsKey(platform) ? 200 : ERROR_CODE;
        SocializeEntity entity = new SocializeEntity();
        for (SnsPostListener l : listeners) {
            l.onComplete(platform, code, entity);
        }
    }

    /** The share panel: completes as if its first platform was picked. */
    public void openShare(Activity activity, SnsPostListener listener) {
        List<SHARE_MEDIA> platforms = getConfig().getPlatforms();
        directShare(activity, platforms.isEmpty() ? null : platforms.get(0), listener);
    }
}
