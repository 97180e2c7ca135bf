// Stand-in for the Baidu map SDK's Polyline (not served on Maven Central): a line through points on the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class Polyline extends Overlay {
    final List<LatLng> points;
    final boolean dottedLine;
    final int color;
    final int width;

    Polyline(List<LatLng> points, boolean dottedLine, int color, int width) {
        this.points = points;
        this.dottedLine = dottedLine;
        this.color = color;
        this.width = width;
    }
}
