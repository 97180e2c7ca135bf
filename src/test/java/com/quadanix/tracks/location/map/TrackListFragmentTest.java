/*
 * Checks the list view of one day's track: a pass shows an address and a time, a stay shows start
 * and end times and how long was spent, and one row has no address view. The screen is opened
 * through LocationTrackActivityTest. Seed times are given in China time and converted to the
 * device zone before comparing.
 */
package com.quadanix.tracks.location.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quadanix.tracks.R;
import com.quadanix.tracks.location.LocationTrackActivity;
import com.quadanix.tracks.location.LocationTrackActivityTest;
import com.quadanix.mobileservice.TestServer;

import java.text.SimpleDateFormat;
import java.time.OffsetDateTime;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The 1400dp-tall screen lets all eight rows lay out at once; rows off screen would not be
 * children of the RecyclerView.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class TrackListFragmentTest {

    @Before
    public void signIn() {
        LocationTrackActivityTest.signIn();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A seed point's time (China time) as the list shows it, in the device's time zone. */
    private static String shown(String chinaTime) {
        // e.g. "08:30" becomes 2024-05-06T08:30:00+08:00, shown as 05-06 08:30 in a UTC+8 zone or
        // 05-06 00:30 in UTC.
        return new SimpleDateFormat("MM-dd HH:mm")
                .format(Date.from(OffsetDateTime.parse("2024-05-06T" + chinaTime + ":00+08:00").toInstant()));
    }

    private static void assertPass(View row, String address, String time) {
        assertEquals(address, text(row, R.id.tv_address));
        assertEquals(shown(time), text(row, R.id.tv_time));
    }

    private static void assertStay(View row, String address, String from, String to, String stayed) {
        assertEquals(address, text(row, R.id.tv_address));
        assertEquals(shown(from), text(row, R.id.tv_time_created));
        assertEquals(shown(to), text(row, R.id.tv_time_updated));
        assertEquals(stayed, text(row, R.id.tv_remain));
    }

    @Test
    public void showsTheDaysPassesAndStaysWithTheTimeStayed() {
        LocationTrackActivity screen = LocationTrackActivityTest.open("2024-05-06");
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        TestServer.await(() -> list.getChildCount() == 8);

        assertPass(list.getChildAt(0), "东城区东华门大街1号", "08:00");
        assertPass(list.getChildAt(1), "东城区王府井大街88号", "08:10");
        // 08:30 to 09:35 is 65 minutes, shown as one hour and five minutes.
        assertStay(list.getChildAt(2), "东城区景山前街4号", "08:30", "09:35", "停留1小时5分钟");
        // This row uses a layout without an address view, so the lookup is null.
        assertNull(list.getChildAt(3).findViewById(R.id.tv_address));
        // Forty minutes has no hour part; 11:30 to 12:30 below shows a whole hour with no minute
        // part.
        assertStay(list.getChildAt(4), "西城区文津街7号", "10:00", "10:40", "停留40分钟");
        assertPass(list.getChildAt(5), "东城区东长安街2号", "11:00");
        // Two passes two minutes apart at the same address stay separate rows.
        assertPass(list.getChildAt(6), "东城区东长安街2号", "11:02");
        assertStay(list.getChildAt(7), "东城区前门大街9号", "11:30", "12:30", "停留1小时");
    }

    @Test
    public void aRecreatedViewShowsTheDayAgain() {
        LocationTrackActivity screen = LocationTrackActivityTest.open("2024-05-06");
        TestServer.await(() -> screen.<RecyclerView>findViewById(R.id.recycler_view).getChildCount() == 8);
        FragmentManager manager = screen.getSupportFragmentManager();
        Fragment tracks = manager.findFragmentByTag("/locationTrack/tracks/list");

        // Detach destroys the fragment's view and attach builds a new one; commitNow runs each
        // step at once.
        manager.beginTransaction().detach(tracks).commitNow();
        manager.beginTransaction().attach(tracks).commitNow();

        // The rebuilt view's list must load all eight rows again.
        RecyclerView again = tracks.getView().findViewById(R.id.recycler_view);
        TestServer.await(() -> again.getChildCount() == 8);
    }
}
