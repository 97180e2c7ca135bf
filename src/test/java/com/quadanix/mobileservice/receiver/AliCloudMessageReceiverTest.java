/*
 * Drives push notifications and server events for community account 808 and checks the local
 * broadcasts they cause. The first test sends four pushes and checks that each reaches its own
 * broadcast action with the right extras. These are a status change, a finished service order, and
 * two SOS-close messages under different action names. The second test ends a service order and
 * expects the IM conversation with that order's person to be removed. It then adds a street and
 * expects MainActivity's last tab to update its street count from "0个" to "1个".
 */
package com.quadanix.mobileservice.receiver;

import static org.junit.Assert.assertEquals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quadanix.mobileservice.R;
import com.quadanix.mobileservice.TestServer;
import com.quadanix.mobileservice.bean.ServiceorderStatus;
import com.quadanix.mobileservice.common.AccountManager;
import com.quadanix.mobileservice.http.req.ProcessType;
import com.quadanix.mobileservice.http.req.ReqCommunityStreet;
import com.quadanix.mobileservice.http.req.ReqProcessServiceOrder;
import com.quadanix.mobileservice.http.req.ReqServiceorder;
import com.quadanix.mobileservice.network.RetrofitClient;
import com.quadanix.mobileservice.sos.data.SOSRecord;
import com.quadanix.mobileservice.ui.activity.MainActivity;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class AliCloudMessageReceiverTest {

    @Test
    public void eachPushActionReachesItsBroadcast() {
        ApiServer server = TestServer.start();
        List<Intent> received = new ArrayList<>();
        // One receiver listens for all four actions, so the received list records the order in
        // which they arrive.
        IntentFilter filter = new IntentFilter("com.quadanix.mobileservice.updateCommunityStatus");
        filter.addAction("com.quadanix.mobileservice.notifyServiceOrderComplete");
        filter.addAction("com.quadanix.mobileapp.sosClose");
        filter.addAction("com.quadanix.littleapple.action.CLOSE_SOS");
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, filter);
        // Pushes below are addressed to 808, so this account must be signed in first.
        AccountManager.login(RetrofitClient.getService()
                .clientAuth("13800000808", "sos-808", null, "community", "android", "1").blockingGet());

        JsonObject status = new JsonObject();
        status.addProperty("action", "com.quadanix.mobileservice.updateCommunityStatus");
        status.addProperty("status", "2");
        server.sos.pushNotification("808", "社区", "状态变更", status);
        TestServer.await(() -> received.size() == 1);
        // The push's "status" value reaches the broadcast as the "data" extra.
        assertEquals("2", received.get(0).getStringExtra("data"));

        JsonObject order = new JsonObject();
        order.addProperty("action", "com.quadanix.mobileservice.notifyServiceOrderComplete");
        order.addProperty("otherPerson", "801");
        server.sos.pushNotification("808", "服务", "服务已完成", order);
        TestServer.await(() -> received.size() == 2);
        // The push's "otherPerson" value is forwarded under the same extra name.
        assertEquals("801", received.get(1).getStringExtra("otherPerson"));

        // pushMessage sends a message rather than a notification; its "sos" field carries a nested
        // JSON string that must be parsed into an SOSRecord with id "77".
        server.sos.pushMessage("808", "SOS", close("com.quadanix.mobileapp.sosClose"));
        TestServer.await(() -> received.size() == 3);
        SOSRecord record = received.get(2).getParcelableExtra("extra_sos_record");
        assertEquals("77", record.getId());

        // A different incoming action name is expected to be rebroadcast as the close-SOS action.
        server.sos.pushMessage("808", "SOS", close("quadanix.smallapple.action.sosClose"));
        TestServer.await(() -> received.size() == 4);
        assertEquals("com.quadanix.littleapple.action.CLOSE_SOS", received.get(3).getAction());
    }

    @Test
    public void theServerPushesAnEndedOrderAndAnAddedStreet() throws IOException {
        ApiServer server = TestServer.start();
        List<Intent> received = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter("com.quadanix.mobileservice.notifyServiceOrderComplete"));
        AccountManager.login(RetrofitClient.getService()
                .clientAuth("13800000808", "sos-808", null, "community", "android", "1").blockingGet());
        // Sending requires a connected IM client, so the test waits until it reports user 808.
        TestServer.await(() -> "808".equals(RongIMClient.getInstance().getCurrentUserId()));
        // Sending to 801 creates the conversation that ending the order should remove.
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, "801",
                TextMessage.obtain("服务"), null, null, null);
        assertEquals(1, conversations().size());

        // The order names 801 as the person, so ending it should report 801 and clear that
        // conversation.
        ReqServiceorder order = new ReqServiceorder();
        order.setPerson("801");
        order.setContent("打扫卫生");
        order.setProvider("sp-611");
        order.setCommunity("808");
        order.setStartTime(new Date());
        order.setEndTime(new Date());
        order.setStatus(ServiceorderStatus.processing);
        // The id of the new order is read from the "id" field of the raw response body.
        String id = new JsonParser().parse(RetrofitClient.getService().createServiceOrder(order).blockingGet().string())
                .getAsJsonObject().get("id").getAsString();
        ReqProcessServiceOrder end = new ReqProcessServiceOrder();
        end.setProcessType(ProcessType.END);
        end.setServiceOrderID(id);
        end.setLocation("");
        RetrofitClient.getService().processServiceOrder(end).blockingGet();
        // Waits for both effects, since the broadcast and the conversation removal may happen at
        // different moments.
        TestServer.await(() -> received.size() == 1 && conversations().isEmpty());
        assertEquals("801", received.get(0).getStringExtra("otherPerson"));

        // A sticky broadcast stays stored, so a receiver MainActivity registers later still gets
        // this connectivity change at registration.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = main.findViewById(R.id.id_tablayout);
        // The last tab is the one that shows the street count.
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        // The view may not exist until the tab has loaded, so the wait checks for null before
        // reading its text.
        TestServer.await(() -> main.findViewById(R.id.tv_street) != null
                && "0个".equals(((TextView) main.findViewById(R.id.tv_street)).getText().toString()));
        // The count must change to "1个" after this call without the test reopening the screen.
        RetrofitClient.getService().addCommunityStreet(new ReqCommunityStreet("808", "st-601")).blockingGet();
        TestServer.await(() -> "1个".equals(((TextView) main.findViewById(R.id.tv_street)).getText().toString()));
    }

    /**
     * Returns only what onSuccess added before the method returns; an error leaves it empty.
     */
    private static List<Conversation> conversations() {
        List<Conversation> found = new ArrayList<>();
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> list) {
                found.addAll(list);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });
        return found;
    }

    /**
     * Builds an SOS-close payload whose "sos" field is a JSON string, not a nested object; only
     * the action name differs between calls.
     */
    private static String close(String action) {
        JsonObject content = new JsonObject();
        content.addProperty("action", action);
        content.addProperty("type", "sosClose");
        content.addProperty("sos", "{\"id\":\"77\",\"person\":\"800\",\"status\":\"closed\"}");
        return content.toString();
    }
}
