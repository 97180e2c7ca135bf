/*
 * Robolectric tests of the service tab, whose pager holds one list page per order status. Each
 * test starts the API server, then uses the OrderScreens helpers to sign in, open the tab, reach a
 * status page, read its rows by content, or look up a provider. Orders are then changed through
 * the UI or straight through the API, and the tests wait for pages to show the change. Results are
 * checked against the server's order store.
 */
package com.quadanix.mobileservice.ui.fragment;

import static com.quadanix.mobileservice.ui.activity.service.OrderScreens.page;
import static com.quadanix.mobileservice.ui.activity.service.OrderScreens.provider;
import static com.quadanix.mobileservice.ui.activity.service.OrderScreens.row;
import static com.quadanix.mobileservice.ui.activity.service.OrderScreens.rows;
import static com.quadanix.mobileservice.ui.activity.service.OrderScreens.serviceTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.quadanix.mobileservice.R;
import com.quadanix.mobileservice.TestServer;
import com.quadanix.mobileservice.bean.ServiceorderStatus;
import com.quadanix.mobileservice.http.req.ReqServiceorder;
import com.quadanix.mobileservice.network.ApiService;
import com.quadanix.mobileservice.network.RetrofitClient;
import com.quadanix.mobileservice.ui.activity.service.NewServiceActivity;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ServiceFragmentTest {
    private ApiServer server;

    @Before
    public void startServer() {
        server = TestServer.start();
    }

    /**
     * Returns null when the server no longer has the order, as after a delete, otherwise its
     * status string.
     */
    private String status(String orderId) {
        return server.orders.order(orderId) == null ? null : server.orders.order(orderId).get("status").getAsString();
    }

    /** Long-presses the order's row and picks the menu entry at index which, after checking the entries. */
    private static void longPressAndPick(ServiceorderListFragment page, String content, List<String> entries, int which) {
        // Idles the main looper so the menu dialog is shown before it is read.
        row(page, content).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Only the given number of entries is checked, by position, so extra menu entries after
        // them would go unnoticed.
        for (int i = 0; i < entries.size(); i++) {
            assertEquals(entries.get(i), menu.getAdapter().getItem(i).toString());
        }
        shadowOf(menu).performItemClick(which);
        // Runs the work the menu click posted, so the status change or delete request has started
        // before the caller waits on its result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void serviceTabShowsOnePagePerStatusWithMyCommunitysOrdersNewestFirst() {
        ServiceFragment tab = serviceTab("13800000500", "orders-500");

        TabLayout tabs = tab.getView().findViewById(R.id.tab_layout);
        // The tab strip has three tabs, and the text of each one is checked in order.
        assertEquals(3, tabs.getTabCount());
        assertEquals(Arrays.asList("未完成", "进行中", "已完成"), Arrays.asList(tabs.getTabAt(0).getText().toString(),
                tabs.getTabAt(1).getText().toString(), tabs.getTabAt(2).getText().toString()));
        ServiceorderListFragment created = page(tab, ServiceorderStatus.created);
        ServiceorderListFragment processed = page(tab, ServiceorderStatus.processed);
        // The pages load separately, so the wait needs both the created page to have its three
        // rows and the processed page to have at least one.
        TestServer.await(() -> rows(created).size() == 3 && !rows(processed).isEmpty());
        // Row order is part of the check, so any change to how a page sorts its orders fails here.
        assertEquals(Arrays.asList("代买药品", "维修水管", "打扫卫生"), rows(created));
        assertEquals(Arrays.asList("陪同就医"), rows(processed));

        tab.getView().findViewById(R.id.btn_right).performClick();
        Intent next = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(NewServiceActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void pullingDownOrARefreshBroadcastReloadsThePages() throws Exception {
        ServiceFragment tab = serviceTab("13800000500", "orders-500");
        ServiceorderListFragment processing = page(tab, ServiceorderStatus.processing);
        TestServer.await(() -> rows(processing).equals(Arrays.asList("送餐上门")));
        // The new order is created through the API, not the UI, so the page only shows it after
        // one of the reloads below.
        ApiService service = RetrofitClient.getService();
        ReqServiceorder order = new ReqServiceorder();
        order.setPerson("501");
        order.setContent("陪同散步");
        order.setProvider(provider("周师傅", "13900000500").getId());
        order.setStartTime(new Date());
        order.setEndTime(new Date());
        order.setStatus(ServiceorderStatus.processing);
        service.createServiceOrder(order).blockingGet();

        SwipeRefreshLayout swipe = processing.getView().findViewById(R.id.refresh_layout);
        // Triggers the page's refresh listener directly, read by reflection as in a real pull.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The new order is listed above the one that was already there.
        TestServer.await(() -> rows(processing).equals(Arrays.asList("陪同散步", "送餐上门")));

        // Finds the server id of the new order by its content among community 500's orders; get()
        // throws if no order matches.
        String id = server.orders.ofCommunity("500").stream()
                .filter(o -> o.get("content").getAsString().equals("陪同散步")).findFirst().get().get("id").getAsString();
        order.setContent("陪同散步一小时");
        service.updateServiceOrder(id, order).blockingGet();
        // Only the broadcast prompts this reload; the edited content shows without a pull.
        ServiceorderListFragment.sendRefreshBroadcast(tab.getContext());
        TestServer.await(() -> rows(processing).equals(Arrays.asList("陪同散步一小时", "送餐上门")));
    }

    @Test
    public void longPressMarksAnOrderDoneOrDeletesIt() {
        ServiceFragment tab = serviceTab("13800000505", "orders-505");
        ServiceorderListFragment created = page(tab, ServiceorderStatus.created);
        ServiceorderListFragment processed = page(tab, ServiceorderStatus.processed);
        TestServer.await(() -> rows(created).contains("清洗衣物") && rows(created).contains("修理电脑"));

        // Index 0 marks the order done, so it moves from the created page to the processed page
        // and the server stores it as processed.
        longPressAndPick(created, "清洗衣物", Arrays.asList("order_mark_done", "delete"), 0);
        TestServer.await(() -> !rows(created).contains("清洗衣物") && rows(processed).contains("清洗衣物"));
        assertEquals("processed", status("so-520"));

        // Index 1 deletes the order, so the server no longer has it.
        longPressAndPick(created, "修理电脑", Arrays.asList("order_mark_done", "delete"), 1);
        TestServer.await(() -> !rows(created).contains("修理电脑"));
        assertNull(server.orders.order("so-521"));
    }

    @Test
    public void markingDoneTakesCreatedOrProcessingToProcessedAndUndoneTakesProcessedBackToCreated() {
        ServiceFragment tab = serviceTab("13800000505", "orders-505");
        ServiceorderListFragment created = page(tab, ServiceorderStatus.created);
        ServiceorderListFragment processing = page(tab, ServiceorderStatus.processing);
        ServiceorderListFragment processed = page(tab, ServiceorderStatus.processed);
        TestServer.await(() -> rows(processing).contains("代取快递") && rows(processed).contains("更换灯泡"));

        // Marking done also moves an order from the processing page to the processed page.
        longPressAndPick(processing, "代取快递", Arrays.asList("order_mark_done", "delete"), 0);
        TestServer.await(() -> rows(processed).contains("代取快递") && !rows(processing).contains("代取快递"));
        assertEquals("processed", status("so-522"));

        // On the processed page the first entry is the undone action instead, which moves the
        // order back to created.
        longPressAndPick(processed, "更换灯泡", Arrays.asList("order_mark_undone", "delete"), 0);
        TestServer.await(() -> rows(created).contains("更换灯泡"));
        assertEquals("created", status("so-523"));
    }
}
