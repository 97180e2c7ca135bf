// Stand-in for the Baidu map SDK's Projection (not served on Maven Central): converts between geographic points and
// the pixels of the MapView for the map's current status (target at the view's centre, 256 pixels per 360 degrees
// at zoom 0, doubling with each level).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {
    private final MapStatus status;
    private final int width;
    private final int height;

    Projection(MapStatus status, int width, int height) {
        this.status = status;
        this.width = width;
        this.height = height;
    }

    static double pixelsPerDegree(float zoom) {
        return 256.0 / 360.0 * Math.pow(2, zoom);
    }

    public Point toScreenLocation(LatLng latLng) {
        double scale = pixelsPerDegree(status.zoom);
        return new Point((int) Math.round(width / 2.0 + (latLng.longitude - status.target.longitude) * scale),
                (int) Math.round(height / 2.0 - (latLng.latitude - status.target.latitude) * scale));
    }

    public LatLng fromScreenLocation(Point point) {
        double scale = pixelsPerDegree(status.zoom);
        return new LatLng(status.target.latitude - (point.y - height / 2.0) / scale,
                status.target.longitude + (point.x - width / 2.0) / scale);
    }
}
