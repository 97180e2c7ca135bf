/*
 * Shows images through Universal Image Loader with one shared set of default options: rounded
 * corners, disk and memory caching, and the default portrait drawable while loading, on an empty
 * address and on failure. The two short overloads wrap the ImageView and fall through to the full
 * one. The full one expands bare file names into server addresses before loading.
 */
package com.quadanix.mobileservice.common;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.quadanix.mobileservice.network.RetrofitClient;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import io.rong.mykit.R;

/**
 * 图片加载工具
 */
public class ImageLoaderUtil {

    private static DisplayImageOptions defaultOptions;

    static {
        defaultOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.ARGB_4444)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .showImageForEmptyUri(R.drawable.rc_default_portrait)
                .showImageOnFail(R.drawable.rc_default_portrait)
                .showImageOnLoading(R.drawable.rc_default_portrait)
                .displayer(new RoundedBitmapDisplayer(10))
                .build();
    }

    public static void display(String url, ImageView imageView) {
        display(url, new ImageViewAware(imageView), null, null, null);
    }

    public static void display(String url, ImageView imageView, DisplayImageOptions options) {
        display(url, new ImageViewAware(imageView), options, null, null);
    }

    public static void display(String url, ImageAware imageAware, DisplayImageOptions options,
                               ImageLoadingListener loadingListener, ImageLoadingProgressListener progressListener) {
        // A null address becomes "", which the prefix checks below then turn into baseUrl +
        // "files/" rather than leaving an empty URI.
        if (url == null) {
            url = "";
        }

        /*
          http
         */
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            /*
              file
             */
            if (!url.startsWith("file://") && !url.startsWith("content://")) {
                /*
                  assets or drawable
                 */
                if (!url.startsWith("assets://") && !url.startsWith("drawable://")) {
                    url = RetrofitClient.baseUrl() + "files/" + url;
                }
            }
        }

        if (options == null) {
            options = defaultOptions;
        }


        ImageLoader.getInstance().displayImage(url, imageAware, options, loadingListener, progressListener);
    }

}
