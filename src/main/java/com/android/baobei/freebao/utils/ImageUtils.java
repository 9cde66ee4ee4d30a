/*
 * Bitmap loading helper that decodes a drawable resource downscaled toward a requested size.
 */
package com.android.baobei.freebao.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片工具
 *
 */
public class ImageUtils {

    private ImageUtils() {
    }

    /**
     * 按照给定的宽高压缩加载图片，避免OOM
     */
    public static Bitmap avoidOOM(Context context, int resId, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true; //先只读取图片的宽高
        BitmapFactory.decodeResource(context.getResources(), resId, options);
        int sampleSize = 1;
        if (width > 0 && height > 0) {
            // Integer ratios, keeping the smaller one so neither side drops below the request. For
            // example, a 2000x1000 image asked for 500x500 gives min(4, 2) = 2. A width or height
            // of zero or less keeps 1, which is full size.
            sampleSize = Math.max(1, Math.min(options.outWidth / width, options.outHeight / height));
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }
}
