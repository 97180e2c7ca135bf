/*
 * Tests the service provider form in its new and edit modes against the test API server. Helpers
 * drive the screen as a user would: the type comes from a list dialog, text fields from input
 * dialogs, and the street from the street screen in select mode, whose result is fed straight
 * back. One test adds a provider and checks the stored fields. One edits a provider and opens the
 * tracks of its linked person. One walks through the checks run on save and on phone entry.
 */
package com.quadanix.mobileservice.ui.activity.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.quadanix.mobileservice.R;
import com.quadanix.mobileservice.TestServer;
import com.quadanix.mobileservice.bean.Street;
import com.quadanix.mobileservice.http.common.ServiceProvider;
import com.quadanix.mobileservice.network.RetrofitClient;
import com.quadanix.tracks.location.LocationTrackActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class NewServiceProviderActivityTest {
    private ApiServer server;

    @Before
    public void startServer() {
        server = TestServer.start();
    }

    /**
     * The status extra chooses the mode: "NEW" gives the new title and "UP" gives the edit title
     * with the provider's fields filled in.
     */
    private static NewServiceProviderActivity open(String status, ServiceProvider provider) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewServiceProviderActivity.class)
                .putExtra("extra_status", status).putExtra("extra_service_provider", provider);
        return Robolectric.buildActivity(NewServiceProviderActivity.class, intent).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Drains the main looper after each click so dialogs, toasts and results are in place before
     * the next step.
     */
    private static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Waits for the type dialog's list, then clicks the given position. Index 2 is the repair
     * type, which is stored as "repair".
     */
    private static void pickType(NewServiceProviderActivity screen, int index) {
        click(screen.findViewById(R.id.ll_type));
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        AlertDialog types = (AlertDialog) ShadowDialog.getLatestDialog();
        types.getListView().performItemClick(null, index, index);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Opens the row's input dialog, types into its first EditText and confirms with the positive
     * button.
     */
    private static void type(NewServiceProviderActivity screen, int row, String value) {
        click(screen.findViewById(row));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Screen.all(dialog, EditText.class).get(0).setText(value);
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /**
     * The street row must start the street screen in select mode 1. Its RESULT_OK intent is then
     * given back directly with the street.
     */
    private static void pickStreet(NewServiceProviderActivity screen, Street street) {
        click(screen.findViewById(R.id.ll_street));
        Intent request = shadowOf(screen).getNextStartedActivity();
        assertEquals(CommunityStreetActivity.class.getName(), request.getComponent().getClassName());
        assertEquals(1, request.getIntExtra("extra_mode", 0));
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("extra_street", street));
    }

    private static void save(NewServiceProviderActivity screen) {
        click(screen.findViewById(R.id.btn_right));
    }

    @Test
    public void addsTheProviderFilledInTheForm() {
        Screen.signIn("607");
        NewServiceProviderActivity screen = open("NEW", null);
        assertEquals("New service provider", text(screen, R.id.title));

        pickType(screen, 2);
        assertEquals("维修服务", text(screen, R.id.tv_type));
        type(screen, R.id.ll_name, "周师傅");
        type(screen, R.id.ll_num, "13900000699");
        // The street row shows only the district and street names.
        pickStreet(screen, new Street("st-605", "上海市", "上海市", "黄浦区", "外滩街道"));
        assertEquals("黄浦区 外滩街道", text(screen, R.id.tv_street));
        save(screen);

        TestServer.await(screen::isFinishing);
        assertEquals("保存成功", TestServer.toast());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The server now holds exactly one provider for the community, with every field taken from
        // the form.
        List<JsonObject> added = server.providers.ofCommunity("607");
        assertEquals(1, added.size());
        assertEquals("周师傅", added.get(0).get("name").getAsString());
        assertEquals("13900000699", added.get(0).get("mobile").getAsString());
        assertEquals("repair", added.get(0).get("serviceType").getAsString());
        assertEquals("st-605", added.get(0).get("street").getAsString());
    }

    @Test
    public void editsAProviderAndOpensTheTracksOfItsPerson() {
        Screen.signIn("600");
        ServiceProvider provider = null;
        // The provider is taken from the app's own search result, so it has the shape the screen
        // reads. If sp-611 isn't listed, provider stays null.
        for (ServiceProvider p : RetrofitClient.getService().searchServiceProviders("600").blockingGet()) {
            if (p.getId().equals("sp-611")) {
                provider = p;
            }
        }
        NewServiceProviderActivity screen = open("UP", provider);
        assertEquals("Edit service provider", text(screen, R.id.title));
        assertEquals("赵护士", text(screen, R.id.tv_name));
        // The tracks row appears only after loading finishes, so the test waits for it.
        TestServer.await(() -> screen.findViewById(R.id.ll_tracks).getVisibility() == View.VISIBLE);
        assertEquals("医疗护理", text(screen, R.id.tv_type));
        assertEquals("上城区 湖滨街道", text(screen, R.id.tv_street));

        click(screen.findViewById(R.id.ll_tracks));
        Intent tracks = shadowOf(screen).getNextStartedActivity();
        assertEquals(LocationTrackActivity.class.getName(), tracks.getComponent().getClassName());
        // The tracks screen is opened with the provider's linked person id, 605, not the provider
        // id.
        assertEquals("605", tracks.getStringExtra("extra_id"));

        type(screen, R.id.ll_name, "赵护士长");
        save(screen);
        TestServer.await(() -> "修改成功".equals(TestServer.toast()));
        assertEquals("赵护士长", server.providers.provider("sp-611").get("name").getAsString());
        // Saving a name change keeps the street the provider already had.
        assertEquals("st-603", server.providers.provider("sp-611").get("street").getAsString());
    }

    @Test
    public void checksTheFieldsInOrderAndThePhoneNumberLength() {
        Screen.signIn("607");
        // A null status still runs the save checks.
        NewServiceProviderActivity screen = open(null, null);
        // Each save stops at the first gap: type, then street, then name, then phone.
        save(screen);
        assertEquals("请选择服务人员类型", TestServer.toast());
        pickType(screen, 0);
        save(screen);
        assertEquals("请输入服务街道", TestServer.toast());
        pickStreet(screen, new Street("st-601", "浙江省", "杭州市", "西湖区", "北山街道"));
        save(screen);
        assertEquals("请输入服务人员名字", TestServer.toast());
        type(screen, R.id.ll_name, "吴师傅");
        save(screen);
        assertEquals("请输入服务人员电话", TestServer.toast());

        // The phone length is checked when the dialog is confirmed, not on save. Seven and sixteen
        // digits are refused and the field stays empty.
        for (String wrong : new String[]{"1234567", "1234567890123456"}) {
            type(screen, R.id.ll_num, wrong);
            assertEquals("请输入正确的电话", TestServer.toast());
            assertEquals("", text(screen, R.id.tv_num));
        }
        // Eight digits are accepted and shown.
        type(screen, R.id.ll_num, "12345678");
        assertEquals("12345678", text(screen, R.id.tv_num));
        // No save happened after the phone was entered, so the screen is still open.
        assertTrue(!screen.isFinishing());
    }
}
