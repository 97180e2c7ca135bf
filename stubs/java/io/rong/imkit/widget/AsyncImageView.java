// Stand-in for RongCloud IMKit's AsyncImageView (not served on Maven Central): an ImageView for portraits.
// Local pictures (file, content, resource URIs) are shown; remote ones are not fetched (the kit's image
// loader is the device's network renderer), so they show the default portrait.
package io.rong.imkit.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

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
        String scheme = uri == null ? null : uri.getScheme();
        if ("file".equals(scheme) || "content".equals(scheme) || "android.resource".equals(scheme)) {
            setImageURI(uri);
        } else {
            setImageResource(defaultResId);
        }
    }
}
