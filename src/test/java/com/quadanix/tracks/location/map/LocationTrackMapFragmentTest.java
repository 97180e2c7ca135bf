/*
 * Checks the map view of one day's track: seven markers drawn inside the screen, each rotated by
 * its heading, and a tapped marker showing its address. The day is opened through
 * LocationTrackActivityTest, switched to the map with the right button, and the test waits for the
 * markers. It then taps at projected marker positions with synthetic touches.
 */
package com.quadanix.tracks.location.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.quadanix.mobileservice.TestServer;
import com.quadanix.tracks.R;
import com.quadanix.tracks.location.LocationTrackActivity;
import com.quadanix.tracks.location.LocationTrackActivityTest;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LocationTrackMapFragmentTest {

    @Before
    public void signIn() {
        LocationTrackActivityTest.signIn();
    }

    private static void tap(MapView view, Point at) {
        long down = SystemClock.uptimeMillis();
        // Down and up share one down time, forming a single tap at the point; each event is
        // recycled after dispatch.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at.x, at.y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        // Runs handlers the tap posted, such as showing or hiding the address button.
        ShadowLooper.idleMainLooper();
    }

    private static void assertRotation(Marker marker, float from, float to) {
        // Both bounds are exclusive; on failure the message gives the marker's title and actual
        // rotation.
        assertTrue(marker.getTitle() + " " + marker.getRotate(), marker.getRotate() > from && marker.getRotate() < to);
    }

    @Test
    public void drawsTheDayFittedRotatedByBearingAndShowsATappedMarkersAddress() {
        LocationTrackActivity screen = LocationTrackActivityTest.open("2024-05-06");
        screen.findViewById(R.id.btn_right).performClick();
        ShadowLooper.idleMainLooper();
        MapView view = screen.findViewById(R.id.mapView);
        BaiduMap map = view.getMap();
        // A box around all seed points; a marker outside it would not be counted.
        LatLngBounds area = new LatLngBounds.Builder().include(new LatLng(39.8, 116.3)).include(new LatLng(40.0, 116.5)).build();
        TestServer.await(() -> map.getMarkersInBounds(area).size() == 7);

        List<Marker> markers = map.getMarkersInBounds(area);
        assertEquals("东城区东华门大街1号", markers.get(0).getTitle());
        assertEquals("东城区前门大街9号", markers.get(6).getTitle());
        // The first and last markers have zero rotation; those between fall in the quarter of
        // their heading, e.g. marker 1 lies strictly between 90 and 180 degrees.
        assertEquals(0f, markers.get(0).getRotate(), 0f);
        assertRotation(markers.get(1), 90, 180);
        assertRotation(markers.get(2), 180, 270);
        assertRotation(markers.get(3), 270, 360);
        assertRotation(markers.get(4), 0, 90);
        assertRotation(markers.get(5), 180, 270);
        assertEquals(0f, markers.get(6).getRotate(), 0f);
        for (Marker marker : markers) {
            // Every marker must project inside the view, showing the map was fitted to the whole
            // track.
            Point at = map.getProjection().toScreenLocation(marker.getPosition());
            assertTrue(at.x >= 0 && at.x <= view.getWidth() && at.y >= 0 && at.y <= view.getHeight());
        }

        tap(view, map.getProjection().toScreenLocation(markers.get(2).getPosition()));
        // The address appears as the MapView's only child, a Button.
        assertEquals(1, view.getChildCount());
        assertEquals("东城区景山前街4号", ((Button) view.getChildAt(0)).getText().toString());
        // A tap at (1, 1), away from every marker, removes the button.
        tap(view, new Point(1, 1));
        assertEquals(0, view.getChildCount());

        tap(view, map.getProjection().toScreenLocation(markers.get(0).getPosition()));
        assertEquals("东城区东华门大街1号", ((Button) view.getChildAt(0)).getText().toString());
        // Clicking the address button itself also removes it.
        view.getChildAt(0).performClick();
        assertEquals(0, view.getChildCount());
    }
}
