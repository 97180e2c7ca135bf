package com.quadanix.mobileservice.common;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import io.rong.mykit.R;

/**
 * 图片加载默认配置
 */
public class ImageOptions {

    /**
     * Cached on disk and in memory, ARGB_4444, shown as a plain bitmap (the circular avatar view
     * rounds it); the default portrait covers empty, failing and loading images.
     */
    public static DisplayImageOptions defaultOptions() {
        return new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.ARGB_4444)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .showImageForEmptyUri(R.drawable.rc_default_portrait)
                .showImageOnFail(R.drawable.rc_default_portrait)
                .showImageOnLoading(R.drawable.rc_default_portrait)
                .build();
    }
}
