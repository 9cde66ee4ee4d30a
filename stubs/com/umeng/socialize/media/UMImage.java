/*
 * Stand-in for the Umeng social share SDK, which no registry here serves: it reaches no
 * share service. A share completes with 200 when its platform was added and has content.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final byte[] mData;

    public UMImage(Context context, byte[] data) {
        mData = data;
    }
}
