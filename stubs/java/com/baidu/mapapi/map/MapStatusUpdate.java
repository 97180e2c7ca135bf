// Stand-in for the Baidu map SDK's MapStatusUpdate (not served on Maven Central): a change of the map
// status: a whole new status, a new target and/or zoom, or bounds to fit into a view of a given size.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {
    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 21f;

    private final MapStatus status;
    private final LatLng target;
    private final Float zoom;
    private final LatLngBounds bounds;
    private final int width;
    private final int height;

    MapStatusUpdate(MapStatus status) {
        this(status, null, null, null, 0, 0);
    }

    MapStatusUpdate(MapStatus status, LatLng target, Float zoom, LatLngBounds bounds, int width, int height) {
        this.status = status;
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.width = width;
        this.height = height;
    }

    /** The status after this change of current. Bounds are fitted with a tenth of the view left free. */
    MapStatus applyTo(MapStatus current) {
        if (status != null) {
            return status;
        }
        LatLng newTarget = target != null ? target : current.target;
        float newZoom = zoom != null ? zoom : current.zoom;
        if (bounds != null) {
            newTarget = bounds.getCenter();
            double latSpan = bounds.northeast.latitude - bounds.southwest.latitude;
            double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
            double fit = Double.MAX_VALUE;
            if (lngSpan > 0 && width > 0) {
                fit = Math.min(fit, 0.9 * width / (lngSpan * Projection.pixelsPerDegree(0)));
            }
            if (latSpan > 0 && height > 0) {
                fit = Math.min(fit, 0.9 * height / (latSpan * Projection.pixelsPerDegree(0)));
            }
            if (fit != Double.MAX_VALUE) {
                newZoom = (float) (Math.log(fit) / Math.log(2));
            }
        }
        newZoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, newZoom));
        return new MapStatus.Builder().target(newTarget).zoom(newZoom).build();
    }
}
