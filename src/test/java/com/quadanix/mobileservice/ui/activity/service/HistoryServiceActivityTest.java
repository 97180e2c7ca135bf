/*
 * Opens the service history screen for one resident and checks what it shows and what it starts.
 * The resident record is fetched through the app's Retrofit client and passed in the intent. The
 * screen is recreated and must hold one fragment, whose created and processing pages list that
 * resident's orders. The fragment's add button must open the new-order form with the same resident
 * already filled in as the target.
 */
package com.quadanix.mobileservice.ui.activity.service;

import static com.quadanix.mobileservice.ui.activity.service.OrderScreens.page;
import static com.quadanix.mobileservice.ui.activity.service.OrderScreens.rows;
import static com.quadanix.mobileservice.ui.activity.service.OrderScreens.signIn;
import static com.quadanix.mobileservice.ui.activity.service.OrderScreens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.quadanix.mobileservice.R;
import com.quadanix.mobileservice.TestServer;
import com.quadanix.mobileservice.bean.ServiceorderStatus;
import com.quadanix.mobileservice.constants.ClassNames;
import com.quadanix.mobileservice.network.RetrofitClient;
import com.quadanix.mobileservice.ui.fragment.ServiceFragment;
import com.quadanix.mobileservice.ui.fragment.ServiceorderListFragment;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HistoryServiceActivityTest {

    @Before
    public void startServer() {
        // A fresh server for the test; its handle isn't needed because all checks read the
        // screens.
        TestServer.start();
    }

    @Test
    public void historyShowsOnePersonsOrdersOfMyCommunityAndAddsOrdersForThatPerson() {
        signIn("13800000500", "orders-500");
        // Sticky, so receivers registered later during the activity's setup still get the
        // connectivity broadcast.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryServiceActivity.class)
                .putExtra(ClassNames.personInfoName, RetrofitClient.getService().findPersonInfo("502").blockingGet());
        // recreate() rebuilds the activity. The single-fragment assertion then shows that
        // restoring state doesn't add a second fragment.
        HistoryServiceActivity history = Robolectric.buildActivity(HistoryServiceActivity.class, intent).setup().recreate().get();
        assertEquals(1, history.getSupportFragmentManager().getFragments().size());
        ServiceFragment tab = (ServiceFragment) history.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);

        assertEquals("居民赵六的服务单", text(history, R.id.title));
        // Each order status has its own page, and both load asynchronously, so the test waits
        // until both have rows.
        ServiceorderListFragment created = page(tab, ServiceorderStatus.created);
        ServiceorderListFragment processing = page(tab, ServiceorderStatus.processing);
        TestServer.await(() -> !rows(created).isEmpty() && !rows(processing).isEmpty());
        assertEquals(Arrays.asList("代买药品"), rows(created));
        assertEquals(Arrays.asList("送餐上门"), rows(processing));

        // The add button belongs to the fragment's view, but the intent is read from the activity
        // that hosts it.
        tab.getView().findViewById(R.id.btn_right).performClick();
        Intent add = shadowOf(history).getNextStartedActivity();
        assertEquals(NewServiceActivity.class.getName(), add.getComponent().getClassName());
        NewServiceActivity form = Robolectric.buildActivity(NewServiceActivity.class, add).setup().get();
        // The form takes its target from the intent passed on from the history screen, so no
        // selection is needed.
        assertEquals("居民赵六", text(form, R.id.service_target));
    }
}
