// Stand-in for the Baidu map SDK's BaiduMap (not served on Maven Central): the renderer is plain; the map
// keeps its type, status, overlays, info window, listeners and my-location settings; its MapView draws the
// overlays, reports taps on markers and on the map, and says when the map has loaded (first laid out).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView view;
    private final List<Overlay> overlays = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private MapStatus mapStatus = new MapStatus.Builder().build();
    private int mapType = MAP_TYPE_NORMAL;
    private MyLocationConfiguration myLocationConfiguration;
    private boolean myLocationEnabled;
    private InfoWindow infoWindow;
    private OnMapLoadedCallback mapLoadedCallback;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    /** Applied at once: the plain renderer does not animate. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void setMapStatus(MapStatusUpdate update) {
        mapStatus = update.applyTo(mapStatus);
        view.requestLayout();
        view.postInvalidate();
    }

    public Projection getProjection() {
        return new Projection(mapStatus, view.getWidth(), view.getHeight());
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.getOverlay();
        synchronized (overlays) {
            overlays.add(overlay);
        }
        view.postInvalidate();
        return overlay;
    }

    public List<Overlay> addOverlays(List<OverlayOptions> options) {
        List<Overlay> added = new ArrayList<>();
        for (OverlayOptions option : options) {
            added.add(addOverlay(option));
        }
        return added;
    }

    /** The markers whose positions lie within the bounds, in the order they were added. */
    public List<Marker> getMarkersInBounds(LatLngBounds bounds) {
        List<Marker> markers = new ArrayList<>();
        for (Overlay overlay : overlays()) {
            if (overlay instanceof Marker && bounds.contains(((Marker) overlay).position)) {
                markers.add((Marker) overlay);
            }
        }
        return markers;
    }

    public void clear() {
        synchronized (overlays) {
            overlays.clear();
        }
        hideInfoWindow();
        view.postInvalidate();
    }

    List<Overlay> overlays() {
        synchronized (overlays) {
            return Collections.unmodifiableList(new ArrayList<>(overlays));
        }
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        hideInfoWindow();
        this.infoWindow = infoWindow;
        view.showInfoWindow(infoWindow);
    }

    public void hideInfoWindow() {
        if (infoWindow != null) {
            view.hideInfoWindow(infoWindow);
            infoWindow = null;
        }
    }

    InfoWindow infoWindow() {
        return infoWindow;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    void loaded() {
        if (mapLoadedCallback != null) {
            mapLoadedCallback.onMapLoaded();
        }
    }

    /** A tap at a point of the view: the marker drawn there takes it first, then the map. */
    void tap(int x, int y, float radius) {
        Projection projection = getProjection();
        List<Overlay> drawn = overlays();
        for (int i = drawn.size() - 1; i >= 0; i--) {
            if (drawn.get(i) instanceof Marker) {
                Marker marker = (Marker) drawn.get(i);
                android.graphics.Point at = projection.toScreenLocation(marker.position);
                if (Math.hypot(at.x - x, at.y - y) <= radius) {
                    if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) {
                        return;
                    }
                    break;
                }
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreenLocation(new android.graphics.Point(x, y)));
        }
    }

    /**
     * Only records the type, whereas the Baidu SDK switches the map it displays to the chosen
     * type.
     */
    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    /**
     * Only records the configuration, whereas the Baidu SDK uses it to style the marker that shows
     * the device's position.
     */
    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
    }

    /**
     * Only records the flag, whereas enabling it in the Baidu SDK turns on the layer that shows
     * the device's position on the map.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }
}
