/*
 * Robolectric tests of the provider's side of service orders, run against a test API server
 * started fresh for each test. The first test draws a QR code into a PNG, sets
 * CaptureActivity.IMAGE_PROPERTY to its path, starts the scan from the chat list's menu, builds
 * the scanner with the request it was sent, and passes the scanner's result back to MainActivity.
 * It then opens the order form that results, checks that the form is read-only, and presses the
 * mark button twice to move the order to processing and then processed. After each press it checks
 * the status and the location stored on the server. The second test checks which orders each
 * status page lists and which tabs the provider's main screen has. Native graphics mode lets the
 * bitmap built in scan hold real pixels.
 */
package com.quadanix.mobileservice.ui.activity.service;

import static com.quadanix.mobileservice.ui.activity.AddFriendActivityTest.menuItem;
import static com.quadanix.mobileservice.ui.activity.service.OrderScreens.clickForResult;
import static com.quadanix.mobileservice.ui.activity.service.OrderScreens.page;
import static com.quadanix.mobileservice.ui.activity.service.OrderScreens.rows;
import static com.quadanix.mobileservice.ui.activity.service.OrderScreens.serviceTab;
import static com.quadanix.mobileservice.ui.activity.service.OrderScreens.signIn;
import static com.quadanix.mobileservice.ui.activity.service.OrderScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.quadanix.mobileservice.R;
import com.quadanix.mobileservice.TestServer;
import com.quadanix.mobileservice.bean.ServiceorderStatus;
import com.quadanix.mobileservice.sosclient.SosClientFragment;
import com.quadanix.mobileservice.ui.activity.MainActivity;
import com.quadanix.mobileservice.ui.fragment.ConversationListFragment;
import com.quadanix.mobileservice.ui.fragment.ServiceFragment;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

/** The provider app's service-order jobs: the scan from the chat tab's menu, processing, the order list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProviderServiceOrderTest {
    /**
     * The test server from TestServer.start, read directly to check stored orders.
     */
    private ApiServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
        // The third comma-separated part of this value is what the first test expects to be saved
        // as both the start and the end location.
        System.setProperty("baidu.location", "30.25,120.16,杭州市西湖区北山街道1号");
        // Camera and location permissions are granted up front, so screens that check them find
        // them already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        // Both properties are process-wide, so they are cleared to keep later tests from seeing
        // this test's location or scan image.
        System.clearProperty("baidu.location");
        System.clearProperty(CaptureActivity.IMAGE_PROPERTY);
    }

    /** Shows a QR code of the text to the scanner opened from the chat tab's menu; returns what the app opens. */
    private static Intent scan(MainActivity main, String text) throws IOException, WriterException {
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "code.png");
        // Each of the 200 by 200 matrix cells becomes one pixel: opaque black where the module is
        // set, opaque white elsewhere.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        try (OutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Set before the scanner is built, and cleared in tearDown.
        System.setProperty(CaptureActivity.IMAGE_PROPERTY, image.getPath());

        // Selects the action_scan item of the ConversationListFragment menu in MainActivity.
        menuItem(main, ConversationListFragment.class, R.id.action_scan);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // The scan must be started for a result with request code 256; the same request intent is
        // used when the result is passed back.
        assertEquals(256, request.requestCode);
        // The scan request is also queued as an ordinary started activity. Clearing the queue
        // makes the final getNextStartedActivity return only what the result handling starts.
        shadowOf(main).clearNextStartedActivities();
        // setup runs the scanner's lifecycle, and the result read next is whatever it set during
        // that lifecycle.
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, request.intent).setup().get();
        // Resetting here means a toast shown while handling the result, such as the format
        // mismatch, is the one TestServer.toast() reports.
        ShadowToast.reset();
        shadowOf(main).receiveResult(request.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        // Returns null when handling the result starts nothing, as with the "ORDER:" text at the
        // end of the first test.
        return shadowOf(main).getNextStartedActivity();
    }

    private static NewServiceActivity open(Intent scanned) {
        NewServiceActivity form = Robolectric.buildActivity(NewServiceActivity.class, scanned).setup().get();
        // The form loads the order asynchronously; the wait ends once the target field shows the
        // seeded order's person.
        TestServer.await(() -> text(form, R.id.service_target).equals("居民王五"));
        return form;
    }

    @Test
    public void aScannedOrderOpensReadOnlyAndStartAndEndSaveTheAddress() throws Exception {
        signIn("13800000510", "provider-510");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The "SERVICEORDER:" prefix carries the order id, which the app passes on as
        // extra_serviceorder_id.
        Intent scanned = scan(main, "SERVICEORDER:so-501");
        assertEquals("so-501", scanned.getStringExtra("extra_serviceorder_id"));
        NewServiceActivity form = open(scanned);
        assertEquals("打扫卫生", text(form, R.id.service_content));
        assertEquals("孙阿姨", text(form, R.id.service_provider));
        // A scanned order is read-only: the right button is hidden, the provider row is not
        // clickable, and the content editor is opened with extra_editable false.
        assertEquals(View.GONE, form.findViewById(R.id.btn_right).getVisibility());
        assertFalse(form.findViewById(R.id.service_provider_layout).isClickable());
        Intent content = clickForResult(form, R.id.service_content_layout, EditServiceContentActivity.class);
        assertFalse(content.getBooleanExtra("extra_editable", true));

        // The mark button's text goes from order_start_service to order_processing to
        // order_end_service. Each press changes the stored status and records the location from
        // the property.
        assertEquals("order_start_service", text(form, R.id.marked));
        form.findViewById(R.id.marked).performClick();
        TestServer.await(() -> text(form, R.id.marked).equals("order_processing"));
        assertEquals("processing", server.orders.order("so-501").get("status").getAsString());
        assertEquals("杭州市西湖区北山街道1号", server.orders.order("so-501").get("startLocation").getAsString());

        // A fresh scan reopens the form, which now reflects the processing state, so the second
        // press ends the service.
        NewServiceActivity again = open(scan(main, "SERVICEORDER:so-501"));
        again.findViewById(R.id.marked).performClick();
        TestServer.await(() -> text(again, R.id.marked).equals("order_end_service"));
        assertEquals("processed", server.orders.order("so-501").get("status").getAsString());
        assertEquals("杭州市西湖区北山街道1号", server.orders.order("so-501").get("endLocation").getAsString());

        // Text without the "SERVICEORDER:" prefix starts no screen and shows a toast instead.
        assertNull(scan(main, "ORDER:so-501"));
        assertEquals("格式不匹配", TestServer.toast());
    }

    @Test
    public void theProviderListsTheOrdersItServesAndHasTheSosTab() {
        ServiceFragment tab = serviceTab("13800000510", "provider-510");
        // The provider's service tab has no add button.
        assertEquals(View.GONE, tab.getView().findViewById(R.id.btn_right).getVisibility());
        // Rows load asynchronously, so the test waits for three before comparing their order.
        TestServer.await(() -> rows(page(tab, ServiceorderStatus.created)).size() == 3);
        assertEquals(Arrays.asList("代买药品", "维修水管", "打扫卫生"), rows(page(tab, ServiceorderStatus.created)));
        TestServer.await(() -> rows(page(tab, ServiceorderStatus.processing)).equals(Arrays.asList("送餐上门")));

        MainActivity main = (MainActivity) tab.getActivity();
        ViewGroup tabs = main.findViewById(R.id.id_tablayout);
        // The provider's main screen has five tabs: the fourth holds SosClientFragment, and on the
        // fifth the street and schedule views are hidden.
        assertEquals(5, tabs.getChildCount());
        tabs.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(SosClientFragment.class::isInstance));
        tabs.getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, main.findViewById(R.id.ll_street).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_schedule).getVisibility());
    }
}
