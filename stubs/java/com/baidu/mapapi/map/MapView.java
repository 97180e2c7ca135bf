// Stand-in for the Baidu map SDK's MapView (not served on Maven Central): a plain view in place of the
// map renderer. It holds one BaiduMap and draws a plain ground with its polylines and markers, placed around
// the map status target at a scale set by the zoom (see Projection); it shows the info window above its point,
// hands taps to the map (markers first), and tells the map it has loaded once it is first laid out.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean destroyed;
    private boolean loaded;
    private boolean scaleControl = true;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xF5, 0xF3, 0xEF));
        markerPaint.setColor(Color.rgb(0xE5, 0x39, 0x35));
        linePaint.setStyle(Paint.Style.STROKE);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * onCreate, onResume and onPause do nothing in this stub, unlike the SDK's MapView, which
     * drives its map engine through these calls.
     */
    public void onCreate(Context context, Bundle savedInstanceState) {
    }

    /**
     * Only stored: nothing draws a scale bar, unlike the SDK's MapView.
     */
    public void showScaleControl(boolean show) {
        scaleControl = show;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        destroyed = true;
        map.clear();
    }

    void showInfoWindow(InfoWindow infoWindow) {
        addView(infoWindow.view, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    void hideInfoWindow(InfoWindow infoWindow) {
        removeView(infoWindow.view);
    }

    /** Like the map it stands in for, it takes all the room it is given. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        InfoWindow infoWindow = map.infoWindow();
        if (infoWindow != null && infoWindow.view.getParent() == this) {
            Point at = map.getProjection().toScreenLocation(infoWindow.position);
            int width = infoWindow.view.getMeasuredWidth();
            int height = infoWindow.view.getMeasuredHeight();
            int x = at.x - width / 2;
            int y = at.y - height + infoWindow.yOffset;
            infoWindow.view.layout(x, y, x + width, y + height);
        }
        if (!loaded && getWidth() > 0 && getHeight() > 0) {
            loaded = true;
            post(map::loaded);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a lifted finger counts, as a tap with a 16 dp reach; drags and pinches neither pan
        // nor zoom the map as they do in the SDK.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            map.tap((int) event.getX(), (int) event.getY(), 16 * getResources().getDisplayMetrics().density);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (destroyed) {
            return;
        }
        Projection projection = map.getProjection();
        float radius = 8 * getResources().getDisplayMetrics().density;
        for (Overlay overlay : map.overlays()) {
            if (overlay instanceof Polyline) {
                Polyline line = (Polyline) overlay;
                linePaint.setColor(line.color);
                linePaint.setStrokeWidth(line.width);
                linePaint.setPathEffect(line.dottedLine ? new DashPathEffect(new float[]{line.width * 2f, line.width * 2f}, 0) : null);
                List<LatLng> points = line.points;
                for (int i = 1; i < points.size(); i++) {
                    Point from = projection.toScreenLocation(points.get(i - 1));
                    Point to = projection.toScreenLocation(points.get(i));
                    canvas.drawLine(from.x, from.y, to.x, to.y, linePaint);
                }
            }
        }
        for (Overlay overlay : map.overlays()) {
            if (overlay instanceof Marker) {
                Marker marker = (Marker) overlay;
                Point at = projection.toScreenLocation(marker.position);
                Bitmap bitmap = marker.icon == null ? null : marker.icon.getBitmap();
                if (bitmap == null) {
                    canvas.drawCircle(at.x, at.y, radius, markerPaint);
                } else {
                    canvas.save();
                    canvas.rotate(-marker.rotate, at.x, at.y);
                    // The bitmap is centred on the point, while the SDK's default anchor puts the
                    // icon's bottom centre there.
                    canvas.drawBitmap(bitmap, at.x - bitmap.getWidth() / 2f, at.y - bitmap.getHeight() / 2f, null);
                    canvas.restore();
                }
            }
        }
    }
}
