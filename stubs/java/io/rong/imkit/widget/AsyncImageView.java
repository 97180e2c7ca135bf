// Stand-in for RongCloud IMKit's AsyncImageView (not served on Maven Central): an ImageView for portraits.
// Local pictures (file, content, resource URIs) are shown at once; remote ones are fetched and shown by the
// app's image loader (Universal Image Loader, the library the kit's own loader is built on), with the default
// portrait while loading, on failure, and when there is no picture or no loader.
package io.rong.imkit.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.rong.imkit.R;

public class AsyncImageView extends ImageView {
    private Uri resource;

    public AsyncImageView(Context context) {
        super(context);
        setImageResource(R.drawable.rc_default_portrait);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getDrawable() == null) {
            setImageResource(R.drawable.rc_default_portrait);
        }
    }

    public AsyncImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getDrawable() == null) {
            setImageResource(R.drawable.rc_default_portrait);
        }
    }

    public Uri getResource() {
        return resource;
    }

    public void setResource(Uri uri) {
        show(uri, R.drawable.rc_default_portrait);
    }

    public void setAvatar(Uri uri) {
        show(uri, R.drawable.rc_default_portrait);
    }

    public void setAvatar(String imageUri, int defaultResId) {
        show(imageUri == null ? null : Uri.parse(imageUri), defaultResId);
    }

    private void show(Uri uri, int defaultResId) {
        resource = uri;
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().cancelDisplayTask(this);
        }
        String scheme = uri == null ? null : uri.getScheme();
        if ("file".equals(scheme) || "content".equals(scheme) || "android.resource".equals(scheme)) {
            setImageURI(uri);
        } else if (("http".equals(scheme) || "https".equals(scheme)) && ImageLoader.getInstance().isInited()) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .showImageOnLoading(defaultResId)
                    .showImageOnFail(defaultResId)
                    .showImageForEmptyUri(defaultResId)
                    .build();
            ImageLoader.getInstance().displayImage(uri.toString(), this, options);
        } else {
            setImageResource(defaultResId);
        }
    }
}
