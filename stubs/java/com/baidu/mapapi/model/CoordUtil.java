// Stand-in for the Baidu map SDK's CoordUtil (not served on Maven Central): projects a geographic point onto the
// plane of the map (spherical Mercator, in meters: x grows to the east, y to the north).
package com.baidu.mapapi.model;

import com.baidu.mapapi.model.inner.Point;

public class CoordUtil {
    private static final double EARTH_RADIUS = 6378137.0;

    public static Point ll2point(LatLng latLng) {
        double x = EARTH_RADIUS * Math.toRadians(latLng.longitude);
        double y = EARTH_RADIUS * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latLng.latitude) / 2));
        return new Point((int) Math.round(x), (int) Math.round(y));
    }
}
