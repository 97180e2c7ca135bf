/*
 * Tests the community street screen in its two modes against the test API server. Mode 0 lists the
 * signed-in person's streets, adds one through a four-wheel picker dialog and removes one by
 * swipe-to-delete. Mode 1 returns the tapped street as the activity result. Each change is checked
 * on the screen and also in the person's "streets" array held by the server. The add test also
 * opens MainActivity first, so it can see the street count on the last tab follow the change.
 */
package com.quadanix.mobileservice.ui.activity.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.quadanix.mobileservice.R;
import com.quadanix.mobileservice.TestServer;
import com.quadanix.mobileservice.bean.Street;
import com.quadanix.mobileservice.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class CommunityStreetActivityTest {
    private ApiServer server;

    @Before
    public void startServer() {
        server = TestServer.start();
    }

    /**
     * Mode 0 shows the add button and manages the list; mode 1 hides that button and finishes with
     * the tapped street.
     */
    private static CommunityStreetActivity open(int mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityStreetActivity.class)
                .putExtra("extra_mode", mode);
        return Robolectric.buildActivity(CommunityStreetActivity.class, intent).setup().get();
    }

    /**
     * Waits until the adapter holds exactly the given number of items, because the list is loaded
     * asynchronously after setup.
     */
    private static RecyclerView loaded(CommunityStreetActivity screen, int rows) {
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        TestServer.await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == rows);
        Screen.rows(list);
        return list;
    }

    /**
     * Returns the person's street ids as the server stores them, in stored order, so tests check
     * the saved state and not only what the list shows.
     */
    private List<String> streetIds(String person) {
        List<String> ids = new ArrayList<>();
        for (JsonElement street : server.profile.person(person).getAsJsonArray("streets")) {
            ids.add(street.getAsJsonObject().get("id").getAsString());
        }
        return ids;
    }

    /** Turns the picker's wheel as a finger would: the wheel reports the change to its listener. */
    private static void turn(NumberPicker wheel, int value) throws Exception {
        // setValueInternal is private. Passing true as its second argument makes the wheel notify
        // its value-change listener, which the public setValue does not do, so the dependent
        // wheels refill as they would after a real scroll.
        Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        set.setAccessible(true);
        set.invoke(wheel, value, true);
    }

    @Test
    public void listsMyStreetsAndAddsOnePickedFromTheFourLevelPicker() throws Exception {
        Screen.signIn("604");
        // A sticky broadcast is still delivered to receivers registered after it was sent, so
        // MainActivity's connectivity receiver gets it during setup.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = main.findViewById(R.id.id_tablayout);
        // The last tab holds the street count. It reads "1个" once the person's single street has
        // loaded.
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        TestServer.await(() -> main.findViewById(R.id.tv_street) != null
                && "1个".contentEquals(((TextView) main.findViewById(R.id.tv_street)).getText()));

        CommunityStreetActivity screen = open(0);
        RecyclerView list = loaded(screen, 1);
        assertEquals(Arrays.asList("浙江省 杭州市 西湖区 北山街道"), Screen.rows(list));
        TextView add = screen.findViewById(R.id.btn_right);
        assertEquals("添加", add.getText().toString());
        add.performClick();
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Screen.find(ShadowDialog.getLatestDialog(), "街道选择") != null);
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = Screen.all(picker, NumberPicker.class);
        assertEquals(4, wheels.size());
        // Turning the province wheel to index 1 refills the lower wheels: one city and two
        // districts. District index 1 then leaves a single street on the last wheel.
        turn(wheels.get(0), 1);
        turn(wheels.get(2), 1);
        assertEquals(Arrays.asList("上海市"), Arrays.asList(wheels.get(1).getDisplayedValues()));
        assertEquals(Arrays.asList("黄浦区", "徐汇区"), Arrays.asList(wheels.get(2).getDisplayedValues()));
        assertEquals(Arrays.asList("天平路街道"), Arrays.asList(wheels.get(3).getDisplayedValues()));
        Screen.find(picker, "确定").performClick();

        // The picked street is appended on the server after the existing one, so the order of ids
        // is checked as well as their presence.
        TestServer.await(() -> streetIds("604").equals(Arrays.asList("st-601", "st-606")));
        TestServer.await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2);
        assertEquals(Arrays.asList("浙江省 杭州市 西湖区 北山街道", "上海市 徐汇区 天平路街道"), Screen.rows(list));
        // MainActivity, still open behind this screen, updates its count to "2个" without being
        // reopened.
        TestServer.await(() -> "2个".contentEquals(((TextView) main.findViewById(R.id.tv_street)).getText()));
    }

    @Test
    public void swipingAStreetShowsDeleteWhichRemovesIt() {
        Screen.signIn("608");
        CommunityStreetActivity screen = open(0);
        RecyclerView list = loaded(screen, 2);

        // The swipe uncovers the row's delete button, and the tap removes the first street, so
        // only st-604 is left on the server.
        Screen.swipeLeft(list, list.getChildAt(0));
        Screen.tap(list, list.getChildAt(0).findViewById(R.id.delete_item));
        TestServer.await(() -> streetIds("608").equals(Arrays.asList("st-604")));
        TestServer.await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        assertEquals(Arrays.asList("浙江省 宁波市 海曙区 南门街道"), Screen.rows(list));
    }

    @Test
    public void inSelectModeATapReturnsTheStreet() {
        Screen.signIn("609");
        CommunityStreetActivity screen = open(1);
        RecyclerView list = loaded(screen, 1);
        // In select mode the add button is hidden, so the list can only be used to pick a street.
        assertEquals(View.GONE, screen.findViewById(R.id.btn_right).getVisibility());

        Screen.tap(list, list.getChildAt(0));
        // A tap in select mode finishes the screen with RESULT_OK and the Street parcelable under
        // "extra_street".
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Street street = shadowOf(screen).getResultIntent().getParcelableExtra("extra_street");
        assertEquals("st-605", street.getId());
        assertEquals("黄浦区", street.getDistrict());
    }
}
