// Stand-in for the Baidu map SDK's MapView (not served on Maven Central): a plain view in place of the
// map renderer. It holds one BaiduMap and draws a plain ground with a dot for each marker, placed around
// the map status target at a scale set by the zoom.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean destroyed;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xF5, 0xF3, 0xEF));
        markerPaint.setColor(Color.rgb(0xE5, 0x39, 0x35));
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        destroyed = true;
        map.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (destroyed) {
            return;
        }
        MapStatus status = map.getMapStatus();
        // Pixels per degree double with each zoom level (about 256 px per 360 degrees at level 0).
        double scale = 256.0 / 360.0 * Math.pow(2, status.zoom);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = 8 * getResources().getDisplayMetrics().density;
        for (Overlay overlay : map.overlays()) {
            if (overlay instanceof Marker) {
                Marker marker = (Marker) overlay;
                float x = (float) (cx + (marker.position.longitude - status.target.longitude) * scale);
                float y = (float) (cy - (marker.position.latitude - status.target.latitude) * scale);
                canvas.drawCircle(x, y, radius, markerPaint);
            }
        }
    }
}
