/*
 * Covers the new-order form end to end. Each field is filled by opening its own screen for a
 * result and passing that screen's result back. Saving a complete new order opens the notification
 * screen with the request in a bundle. Saving with fields missing names the first missing field.
 * An existing order opened from the orders tab is shown in detail mode, and saving it sends the
 * edited content to the server. Shared steps come from OrderScreens; the server handle is used to
 * create orders and read them back.
 */
package com.quadanix.mobileservice.ui.activity.service;

import static com.quadanix.mobileservice.ui.activity.service.OrderScreens.clickForResult;
import static com.quadanix.mobileservice.ui.activity.service.OrderScreens.confirmPicker;
import static com.quadanix.mobileservice.ui.activity.service.OrderScreens.order;
import static com.quadanix.mobileservice.ui.activity.service.OrderScreens.page;
import static com.quadanix.mobileservice.ui.activity.service.OrderScreens.provider;
import static com.quadanix.mobileservice.ui.activity.service.OrderScreens.returnResult;
import static com.quadanix.mobileservice.ui.activity.service.OrderScreens.row;
import static com.quadanix.mobileservice.ui.activity.service.OrderScreens.rows;
import static com.quadanix.mobileservice.ui.activity.service.OrderScreens.serviceTab;
import static com.quadanix.mobileservice.ui.activity.service.OrderScreens.signIn;
import static com.quadanix.mobileservice.ui.activity.service.OrderScreens.tap;
import static com.quadanix.mobileservice.ui.activity.service.OrderScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.quadanix.mobileservice.R;
import com.quadanix.mobileservice.TestServer;
import com.quadanix.mobileservice.bean.ServiceorderStatus;
import com.quadanix.mobileservice.constants.ClassNames;
import com.quadanix.mobileservice.http.common.ServiceProvider;
import com.quadanix.mobileservice.http.common.ServiceProviderDetail;
import com.quadanix.mobileservice.http.req.ReqServiceorder;
import com.quadanix.mobileservice.json.GsonProvider;
import com.quadanix.mobileservice.network.RetrofitClient;
import com.quadanix.mobileservice.ui.fragment.ServiceFragment;
import com.quadanix.mobileservice.ui.fragment.ServiceNotificationFragment;
import com.quadanix.mobileservice.ui.fragment.ServiceorderListFragment;

import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class NewServiceActivityTest {
    private ApiServer server;

    @Before
    public void startServer() {
        server = TestServer.start();
    }

    /**
     * Clicks the content row, builds the editor from the intent that was started, types, and
     * saves. The looper is drained so the editor's result exists, then returnResult hands that
     * result back to the form.
     */
    private static void editContent(NewServiceActivity form, String content) {
        Intent started = clickForResult(form, R.id.service_content_layout, EditServiceContentActivity.class);
        EditServiceContentActivity editor = Robolectric.buildActivity(EditServiceContentActivity.class, started).setup().get();
        ((EditText) editor.findViewById(R.id.edit)).setText(content);
        editor.findViewById(R.id.btn_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        returnResult(form, started, editor);
    }

    @Test
    public void aNewOrderTakesTargetContentProviderAndTimeFromTheirScreensThenOpensTheNotification() {
        signIn("13800000504", "orders-504");
        // Called again near the end with the same arguments to read the provider's id for
        // comparison.
        provider("吴护工", "13900000504");
        NewServiceActivity form = Robolectric.buildActivity(NewServiceActivity.class).setup().get();
        assertEquals("new_service", text(form, R.id.title));

        Intent started = clickForResult(form, R.id.service_target_layout, SelectServiceTargetActivity.class);
        SelectServiceTargetActivity targets = Robolectric.buildActivity(SelectServiceTargetActivity.class, started).setup().get();
        RecyclerView friends = targets.findViewById(R.id.friend_recycler);
        // The target list loads asynchronously, so the test waits for the resident's row before
        // clicking it.
        TestServer.await(() -> rows(friends, R.id.name).contains("居民赵六"));
        row(friends, R.id.name, "居民赵六").performClick();
        returnResult(form, started, targets);
        assertEquals("居民赵六", text(form, R.id.service_target));

        editContent(form, "上门理发");
        assertEquals("上门理发", text(form, R.id.service_content));

        started = clickForResult(form, R.id.service_provider_layout, ServiceProviderActivity.class);
        ServiceProviderActivity providers = Robolectric.buildActivity(ServiceProviderActivity.class, started).setup().get();
        RecyclerView list = providers.findViewById(R.id.recyclerview);
        TestServer.await(() -> rows(list, R.id.name).contains("吴护工"));
        tap(list, R.id.name, "吴护工");
        returnResult(form, started, providers);
        assertEquals("吴护工", text(form, R.id.service_provider));

        started = clickForResult(form, R.id.service_time_layout, SelectDateActivity.class);
        SelectDateActivity dates = Robolectric.buildActivity(SelectDateActivity.class, started).setup().get();
        dates.findViewById(R.id.start_time_layout).performClick();
        // Each picker is confirmed at its default value, so the test only relies on the end not
        // being before the start.
        confirmPicker();
        dates.findViewById(R.id.end_time_layout).performClick();
        confirmPicker();
        dates.findViewById(R.id.btn_right).performClick();
        returnResult(form, started, dates);
        // The time row shows a four-digit-year date, the start time, a tilde and the end time.
        assertTrue(text(form, R.id.service_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d ~ \\d\\d:\\d\\d"));

        // Saving a new order doesn't send it yet. It starts the notification screen with the
        // request and the provider inside the "EXTRA_BUNDLE" bundle.
        form.findViewById(R.id.btn_right).performClick();
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(ServiceNotificationActivity.class.getName(), next.getComponent().getClassName());
        Bundle extras = next.getBundleExtra("EXTRA_BUNDLE");
        ReqServiceorder order = extras.getParcelable("EXTRA_SERVICEORDER");
        // The request carries the selected resident's id, not the name shown on the form.
        assertEquals("502", order.getPerson());
        assertEquals("上门理发", order.getContent());
        assertEquals(provider("吴护工", "13900000504").getId(), order.getProvider());
        assertFalse(order.getEndTime().before(order.getStartTime()));
        assertEquals("13900000504", ((ServiceProviderDetail) extras.getParcelable("EXTRA_PROVIDER")).getMobile());
    }

    @Test
    public void saveNamesTheFirstMissingFieldInFormOrder() {
        signIn("13800000504", "orders-504");
        NewServiceActivity form = Robolectric.buildActivity(NewServiceActivity.class).setup().get();
        // Five presses for four fields. The time result supplies only "extra_start", so the fourth
        // and fifth presses both ask for the time because the end is still missing.
        String[] missing = {"请选择服务对象", "请填写服务内容", "请选择服务人员", "请选择服务时间", "请选择服务时间"};
        // One result per field, in form order, each shaped like what that field's screen returns.
        Intent[] results = {
                new Intent().putExtra(ClassNames.personInfoName, RetrofitClient.getService().findPersonInfo("501").blockingGet()),
                new Intent().putExtra("extra_result", "打扫卫生"),
                new Intent().putExtra("EXTRA_DATA", GsonProvider.getGson().fromJson("{\"id\":\"sp-504\",\"name\":\"吴护工\"}", ServiceProvider.class)),
                new Intent().putExtra("extra_start", new Date())};
        int[] rows = {R.id.service_target_layout, R.id.service_content_layout, R.id.service_provider_layout, R.id.service_time_layout};
        Class<?>[] screens = {SelectServiceTargetActivity.class, EditServiceContentActivity.class, ServiceProviderActivity.class, SelectDateActivity.class};
        for (int i = 0; i < missing.length; i++) {
            form.findViewById(R.id.btn_right).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(missing[i], TestServer.toast());
            // The last press gets no result, so the loop ends on the time message.
            if (i < results.length) {
                @SuppressWarnings("unchecked")
                Intent started = clickForResult(form, rows[i], (Class<? extends Activity>) screens[i]);
                // receiveResult gives the form the result directly, without running the field's
                // screen.
                shadowOf(form).receiveResult(started, Activity.RESULT_OK, results[i]);
                shadowOf(Looper.getMainLooper()).idle();
                // The intents started by the field clicks are cleared, so the final check only
                // sees what save might have started.
                shadowOf(form).clearNextStartedActivities();
            }
        }
        // No save press started the notification screen while a field was missing.
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void tappingAnOrderShowsItsDetailsAndSavingSendsTheChange() {
        signIn("13800000505", "orders-505");
        // Creates an order on the server for resident 502 and keeps its id to read the stored
        // order back.
        String id = order(server, "502", "上门体检", provider("郑师傅", "13900000505"));
        ServiceFragment tab = serviceTab();
        ServiceorderListFragment created = page(tab, ServiceorderStatus.created);
        TestServer.await(() -> rows(created).contains("上门体检"));
        row(created, "上门体检").performClick();
        // The tap on an order row starts the detail form from the fragment's host activity.
        Intent open = shadowOf(tab.getActivity()).getNextStartedActivity();

        NewServiceActivity form = Robolectric.buildActivity(NewServiceActivity.class, open).setup().get();
        // The provider name fills in after the other fields, so the test waits on it before
        // checking the rest.
        TestServer.await(() -> text(form, R.id.service_provider).equals("郑师傅"));
        assertEquals("service_order_detail", text(form, R.id.title));
        assertEquals("居民赵六", text(form, R.id.service_target));
        assertEquals("上门体检", text(form, R.id.service_content));
        assertEquals("order_mark_done", text(form, R.id.marked));
        // In detail mode the form embeds the notification fragment.
        assertTrue(form.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ServiceNotificationFragment);

        editContent(form, "上门体检，需空腹");
        form.findViewById(R.id.btn_right).performClick();
        // In detail mode, saving sends the change to the server and then finishes the form.
        // Waiting on finishing means the update is done before the server is read.
        TestServer.await(form::isFinishing);
        assertEquals("上门体检，需空腹", server.orders.order(id).get("content").getAsString());
        // Editing the content leaves the order in the created status.
        assertEquals("created", server.orders.order(id).get("status").getAsString());
    }
}
