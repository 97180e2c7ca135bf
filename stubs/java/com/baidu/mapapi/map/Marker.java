// Stand-in for the Baidu map SDK's Marker (not served on Maven Central): a point on the map with an image, a title,
// extra data and a rotation (degrees, counter-clockwise).
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    final LatLng position;
    final BitmapDescriptor icon;
    final String title;
    final Bundle extraInfo;
    final int yOffset;
    final float rotate;

    Marker(LatLng position, BitmapDescriptor icon, String title, Bundle extraInfo, int yOffset, float rotate) {
        this.position = position;
        this.icon = icon;
        this.title = title;
        this.extraInfo = extraInfo;
        this.yOffset = yOffset;
        this.rotate = rotate;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public float getRotate() {
        return rotate;
    }
}
