// Stand-in for the Baidu map SDK's BitmapDescriptor (not served on Maven Central): the image of a marker,
// kept as its resource id and drawn into a bitmap (from the context the SDK was initialized with) when first asked.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.baidu.mapapi.SDKInitializer;

public final class BitmapDescriptor {
    final int resourceId;
    private Bitmap bitmap;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public synchronized Bitmap getBitmap() {
        if (bitmap == null) {
            Context context = SDKInitializer.getContext();
            Drawable drawable = ContextCompat.getDrawable(context, resourceId);
            int width = Math.max(1, drawable.getIntrinsicWidth());
            int height = Math.max(1, drawable.getIntrinsicHeight());
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(new Canvas(bitmap));
        }
        return bitmap;
    }
}
