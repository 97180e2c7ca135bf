// Stand-in for the Baidu map SDK's BitmapDescriptor (not served on Maven Central): the image of a marker,
// kept as its resource id.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
