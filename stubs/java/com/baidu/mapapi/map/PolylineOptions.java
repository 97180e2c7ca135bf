// Stand-in for the Baidu map SDK's PolylineOptions (not served on Maven Central): a line through points to add.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions extends OverlayOptions {
    private List<LatLng> points;
    private boolean dottedLine;
    private int color = 0xFF000000;
    private int width = 5;

    public PolylineOptions points(List<LatLng> points) {
        if (points == null || points.size() < 2) {
            throw new IllegalArgumentException("BDMapSDKException: points count can not less than 2");
        }
        this.points = new ArrayList<>(points);
        return this;
    }

    public PolylineOptions dottedLine(boolean dottedLine) {
        this.dottedLine = dottedLine;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions width(int width) {
        this.width = width;
        return this;
    }

    @Override
    Overlay getOverlay() {
        if (points == null) {
            throw new IllegalArgumentException("BDMapSDKException: when you add polyline, you must set the points");
        }
        return new Polyline(points, dottedLine, color, width);
    }
}
