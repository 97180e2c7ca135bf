/*
 * Robolectric tests of ServiceNotificationActivity, which creates a service order and tells the
 * provider by SMS or by a phone call. Setup starts the API server, registers a proxy SMS binder
 * service so SmsManager can work, and signs in as 504. open builds an order and the extras bundle
 * and launches the screen directly. Tests check the stored order, the SMS recorded by
 * ShadowSmsManager, the IM message to the person and the call intent, and what happens when the
 * phone permissions are denied.
 */
package com.quadanix.mobileservice.ui.fragment;

import static com.quadanix.mobileservice.ui.activity.service.OrderScreens.provider;
import static com.quadanix.mobileservice.ui.activity.service.OrderScreens.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.SmsManager;

import com.android.internal.telephony.ISms;
import com.google.gson.JsonObject;
import com.quadanix.mobileservice.R;
import com.quadanix.mobileservice.TestServer;
import com.quadanix.mobileservice.http.req.ReqServiceorder;
import com.quadanix.mobileservice.network.ApiService;
import com.quadanix.mobileservice.network.RetrofitClient;
import com.quadanix.mobileservice.ui.activity.service.ServiceNotificationActivity;

import java.lang.reflect.Proxy;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.util.ReflectionHelpers;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ServiceNotificationFragmentTest {
    /**
     * The three permissions are granted or denied together by each test.
     */
    private static final String[] PHONE = {Manifest.permission.CALL_PHONE, Manifest.permission.SEND_SMS,
            Manifest.permission.READ_PHONE_STATE};
    private ApiServer server;

    @Before
    public void startServer() {
        server = TestServer.start();
        // A phone: its SMS service answers (SmsManager.divideMessage asks it for the subscription).
        Binder binder = new Binder();
        // The proxy answers asBinder with one shared Binder and every other method with the
        // default value of its primitive return type, or null otherwise; it is registered under
        // the "isms" name.
        ISms sms = (ISms) Proxy.newProxyInstance(ISms.class.getClassLoader(), new Class<?>[]{ISms.class},
                (proxy, method, args) -> method.getName().equals("asBinder") ? binder : method.getReturnType().isPrimitive()
                        ? ReflectionHelpers.defaultValueForType(method.getReturnType().getName()) : null);
        ShadowServiceManager.addBinderService("isms", ISms.class, sms);
        signIn("13800000504", "orders-504");
    }

    /** The screen NewServiceActivity opens for a new order of person 501, provider 吴护工, 2030-05-01 09:00 ~ 10:30. */
    private static ServiceNotificationActivity open(String content) {
        // The order is only built here, not submitted; the screen under test is what creates it.
        // Provider details and person info are fetched with blockingGet, so the extras hold the
        // server's objects.
        ApiService service = RetrofitClient.getService();
        ReqServiceorder order = new ReqServiceorder();
        order.setPerson("501");
        order.setContent(content);
        order.setProvider(provider("吴护工", "13900000504").getId());
        // GregorianCalendar months start at 0, hence Calendar.MAY; times are in the default time
        // zone, and the SMS text checked below shows them in that form.
        order.setStartTime(new GregorianCalendar(2030, Calendar.MAY, 1, 9, 0).getTime());
        order.setEndTime(new GregorianCalendar(2030, Calendar.MAY, 1, 10, 30).getTime());
        Bundle extras = new Bundle();
        extras.putParcelable("EXTRA_PROVIDER", service.getServiceProviderDetail(order.getProvider()).blockingGet());
        extras.putParcelable("EXTRA_PERSON", service.findPersonInfo("501").blockingGet());
        extras.putParcelable("EXTRA_SERVICEORDER", order);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceNotificationActivity.class)
                .putExtra("EXTRA_BUNDLE", extras);
        return Robolectric.buildActivity(ServiceNotificationActivity.class, intent).setup().get();
    }

    /**
     * Returns the first order of community 504 with this content, or null, so tests can poll until
     * the order is stored.
     */
    private JsonObject stored(String content) {
        return server.orders.ofCommunity("504").stream()
                .filter(o -> o.get("content").getAsString().equals(content)).findFirst().orElse(null);
    }

    /**
     * The shadow records the last multipart text sent through the default SmsManager.
     */
    private static ShadowSmsManager sms() {
        return shadowOf(SmsManager.getDefault());
    }

    @Test
    public void smsCreatesTheOrderTellsThePersonAndTextsTheProvider() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PHONE);
        ServiceNotificationActivity screen = open("上门送药");
        screen.findViewById(R.id.btn_sms).performClick();
        // Waits for the success toast, which is shown after the send.
        TestServer.await(() -> "短信已通知".equals(TestServer.toast()));

        JsonObject order = stored("上门送药");
        assertEquals("501", order.get("person").getAsString());
        assertEquals(provider("吴护工", "13900000504").getId(), order.get("provider").getAsString());
        assertEquals("created", order.get("status").getAsString());
        assertEquals("13900000504", sms().getLastSentMultipartTextMessageParams().getDestinationAddress());
        // The parts are joined back into one string, so the check holds however the text was
        // split. It includes the provider's name, the time range, the person's name and phone, and
        // the order content.
        assertEquals("吴护工您好，请于2030-05-01 09:00 ~ 10:30为居民王五（13800000501）提供服务：上门送药",
                String.join("", sms().getLastSentMultipartTextMessageParams().getParts()));
        // The person's IM inbox gets a message from 504 whose content contains the created-order
        // phrase.
        TestServer.await(() -> server.im.inbox("501").stream().anyMatch(m -> "504".equals(m.get("senderUserId").getAsString())
                && m.get("content").toString().contains("已创建服务单")));
        // The SMS path starts no activity.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void callCreatesTheOrderTextsAndThenDialsTheProvider() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PHONE);
        ServiceNotificationActivity screen = open("上门换药");
        screen.findViewById(R.id.btn_call).performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
        // returns it.
        TestServer.await(() -> shadowOf(screen).peekNextStartedActivity() != null);

        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call goes to the provider's phone number as a tel: URI, and the SMS is sent before
        // dialing.
        assertEquals("tel:13900000504", call.getDataString());
        assertEquals("created", stored("上门换药").get("status").getAsString());
        assertEquals("13900000504", sms().getLastSentMultipartTextMessageParams().getDestinationAddress());
    }

    @Test
    public void withoutThePhonePermissionsTheOrderIsCreatedButNothingIsTextedOrDialed() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PHONE);
        // Clears any recorded send, so the null check below reflects only this test.
        sms().clearLastSentMultipartTextMessageParams();
        ServiceNotificationActivity screen = open("上门理疗");
        screen.findViewById(R.id.btn_call).performClick();
        // The order is still stored without the permissions; idling the looper then runs any
        // posted follow-up work before checking that nothing was texted or started.
        TestServer.await(() -> stored("上门理疗") != null);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(sms().getLastSentMultipartTextMessageParams());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
