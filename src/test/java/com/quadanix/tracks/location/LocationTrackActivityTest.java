/*
 * Tests LocationTrackActivity in its two modes for person 701: with no date it lists the days that
 * have tracks, and with a date it shows that day's tracks as a list or a map. signIn and open are
 * public static so the map and list fragment tests reuse the same login and screen setup. Data
 * comes from the test server, so checks wait with TestServer.await until rows have loaded and
 * refreshing has stopped.
 */
package com.quadanix.tracks.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quadanix.mobileservice.TestServer;
import com.quadanix.mobileservice.common.AccountManager;
import com.quadanix.mobileservice.network.RetrofitClient;
import com.quadanix.tracks.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LocationTrackActivityTest {

    @Before
    public void startServer() {
        // Starts the server and logs in before every test.
        signIn();
    }

    /** Signs in as the community staff member who looks at tracks. */
    public static void signIn() {
        TestServer.start();
        // The login blocks, so the token is stored before any screen is built.
        AccountManager.login(RetrofitClient.getService()
                .clientAuth("13800000700", "tracks-700", null, "community", "android", "1").blockingGet());
    }

    /** The screen the provider screen's tracks row opens (route /locationTrack/trackDates), for a day or not. */
    public static LocationTrackActivity open(String date) {
        // extra_id selects whose tracks are shown; extra_date, when present, switches to a single
        // day.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationTrackActivity.class)
                .putExtra("extra_id", "701");
        if (date != null) {
            intent.putExtra("extra_date", date);
        }
        // visible() attaches the window, so the RecyclerView lays out the child rows the tests
        // read.
        return Robolectric.buildActivity(LocationTrackActivity.class, intent).setup().visible().get();
    }

    private static List<String> dates(RecyclerView list) {
        List<String> dates = new ArrayList<>();
        // Reads only attached children, so the result is the laid-out rows in screen order.
        for (int i = 0; i < list.getChildCount(); i++) {
            dates.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_date)).getText().toString());
        }
        return dates;
    }

    /** What the list's SwipeRefreshLayout calls when the user pulls it down (its spinner animation needs a real frame clock). */
    private static void pullDown(SwipeRefreshLayout swipe) throws ReflectiveOperationException {
        // Reads a private field by name; if the library renames it, getDeclaredField throws
        // NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    @Test
    public void listsThePersonsTrackDatesRefreshesAndOpensAPickedDay() throws ReflectiveOperationException {
        LocationTrackActivity screen = open(null);
        assertEquals("Tracks", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        // The map toggle is hidden when only dates are listed.
        assertEquals(View.GONE, screen.findViewById(R.id.btn_right).getVisibility());
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        SwipeRefreshLayout swipe = screen.findViewById(R.id.swipe_refresh_layout);
        TestServer.await(() -> list.getChildCount() == 3 && !swipe.isRefreshing());
        // Dates come newest first.
        assertEquals(List.of("2024-05-07", "2024-05-06", "2024-05-05"), dates(list));

        ((BaseQuickAdapter<?, ?>) list.getAdapter()).replaceData(Collections.emptyList());
        // Once the adapter is emptied by hand, only a reload can bring the rows back.
        TestServer.await(() -> list.getChildCount() == 0);
        // Calls the refresh listener; the reload must restore the same three dates and stop
        // refreshing.
        pullDown(swipe);
        TestServer.await(() -> list.getChildCount() == 3 && !swipe.isRefreshing());
        assertEquals(List.of("2024-05-07", "2024-05-06", "2024-05-05"), dates(list));

        // Row 1 is 2024-05-06, so tapping it opens this activity again for that day and the same
        // person.
        list.getChildAt(1).performClick();
        Intent day = shadowOf(screen).getNextStartedActivity();
        assertEquals(LocationTrackActivity.class.getName(), day.getComponent().getClassName());
        assertEquals("701", day.getStringExtra("extra_id"));
        assertEquals("2024-05-06", day.getStringExtra("extra_date"));
    }

    @Test
    public void theDayShowsItsListAndTheRightButtonTogglesTheMap() {
        LocationTrackActivity screen = open("2024-05-06");
        TextView toggle = screen.findViewById(R.id.btn_right);
        assertEquals("2024-05-06", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        // Fragments are found by their route tags; the list and map both receive the activity's id
        // and date as arguments.
        Fragment list = screen.getSupportFragmentManager().findFragmentByTag("/locationTrack/tracks/list");
        assertEquals("701", list.getArguments().getString("extra_id"));
        assertEquals("2024-05-06", list.getArguments().getString("extra_date"));
        assertTrue(list.isVisible());
        // The button names the view it switches to, so it reads Map while the list shows.
        assertEquals("Map", toggle.getText().toString());

        toggle.performClick();
        // Runs the fragment change the click posted before visibility is checked.
        ShadowLooper.idleMainLooper();
        Fragment map = screen.getSupportFragmentManager().findFragmentByTag("/locationTrack/tracks/map");
        assertEquals("701", map.getArguments().getString("extra_id"));
        assertEquals("2024-05-06", map.getArguments().getString("extra_date"));
        assertTrue(map.isVisible());
        assertFalse(list.isVisible());
        assertEquals("List", toggle.getText().toString());

        // A second tap shows the same list fragment instance again and hides the map.
        toggle.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(list.isVisible());
        assertFalse(map.isVisible());
        assertEquals("Map", toggle.getText().toString());
    }
}
