/*
 * Robolectric tests of the service-provider list, which groups providers under service-type header
 * rows. Opened plainly, the screen returns the tapped provider as its result. Opened with the
 * data0 extra set to the JSON string "UserFragment", a tapped row opens NewServiceProviderActivity
 * to edit that provider, the right button opens it empty, and a left swipe reveals a delete button
 * that removes the provider on the server. loaded waits for the adapter's data and then lays out
 * the list so its rows exist as children.
 */
package com.quadanix.mobileservice.ui.activity.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.quadanix.mobileservice.R;
import com.quadanix.mobileservice.TestServer;
import com.quadanix.mobileservice.http.common.ServiceProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ServiceProviderActivityTest {
    /**
     * The test server, read to check that a deleted provider is gone.
     */
    private ApiServer server;

    @Before
    public void startServer() {
        server = TestServer.start();
    }

    /** The providers list, to pick from, or (from the profile's "schedule") to edit. */
    private static ServiceProviderActivity open(boolean fromSchedule) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceProviderActivity.class);
        if (fromSchedule) {
            // toJson of a String yields the quoted JSON form, and that is the extra's value.
            intent.putExtra("data0", new Gson().toJson("UserFragment"));
        }
        return Robolectric.buildActivity(ServiceProviderActivity.class, intent).setup().get();
    }

    /**
     * The expected count includes header rows. For example, 7 is three service-type headers plus
     * four providers.
     */
    private static RecyclerView loaded(ServiceProviderActivity screen, int rows) {
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        TestServer.await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == rows);
        // The layout pass creates the row children that getChildAt reads afterwards.
        Screen.rows(list);
        return list;
    }

    @Test
    public void groupsTheProvidersByServiceTypeAndReturnsThePickedOne() {
        Screen.signIn("602");
        ServiceProviderActivity screen = open(false);
        RecyclerView list = loaded(screen, 7);

        assertEquals(Arrays.asList("家政服务", "王阿姨|13900000621", "医疗护理", "李医生|13900000622",
                "周护士|13900000623", "维修服务", "钱师傅|13900000624"), Screen.rows(list));
        // Child 2 is a header row, so the tap leaves the screen open. Child 4 is the second
        // provider under the second header, which is returned as sp-623.
        Screen.tap(list, list.getChildAt(2));
        assertFalse(screen.isFinishing());

        Screen.tap(list, list.getChildAt(4));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        ServiceProvider picked = shadowOf(screen).getResultIntent().getParcelableExtra("EXTRA_DATA");
        assertEquals("sp-623", picked.getId());
    }

    @Test
    public void fromTheScheduleARowOpensItsEditorAndAddOpensANewOne() {
        Screen.signIn("602");
        ServiceProviderActivity screen = open(true);
        RecyclerView list = loaded(screen, 7);

        // Child 1 is the first provider, sp-621. The editor gets status "UP" and the list of four
        // providers, with headers not counted.
        Screen.tap(list, list.getChildAt(1));
        assertFalse(screen.isFinishing());
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewServiceProviderActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("UP", edit.getStringExtra("extra_status"));
        assertEquals("sp-621", ((ServiceProvider) edit.getParcelableExtra("extra_service_provider")).getId());
        assertEquals(4, edit.getParcelableArrayListExtra("extra_service_provider_list").size());

        TextView add = screen.findViewById(R.id.btn_right);
        assertEquals("add", add.getText().toString());
        // The add button opens the same editor with status "NEW" and no provider.
        add.performClick();
        Intent create = shadowOf(screen).getNextStartedActivity();
        assertEquals("NEW", create.getStringExtra("extra_status"));
        assertNull(create.getParcelableExtra("extra_service_provider"));
    }

    @Test
    public void swipingARowShowsDeleteWhichRemovesTheProvider() {
        Screen.signIn("603");
        ServiceProviderActivity screen = open(true);
        // This person has one provider, so the two rows are one header and one provider.
        RecyclerView list = loaded(screen, 2);

        // The swipe from the row's right edge reveals its delete button, which is then tapped.
        Screen.swipeLeft(list, list.getChildAt(1));
        Screen.tap(list, list.getChildAt(1).findViewById(R.id.delete));
        // Waits for the server-side removal first, then for the adapter to empty.
        TestServer.await(() -> server.providers.provider("sp-631") == null);
        TestServer.await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
        // After the relayout the only child is the empty view, identified by iv_no.
        Screen.rows(list);
        assertNotNull(list.getChildAt(0).findViewById(io.rong.mykit.R.id.iv_no));
    }
}
