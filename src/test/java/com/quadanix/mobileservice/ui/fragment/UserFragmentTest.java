/*
 * Drives the Me tab of MainActivity under Robolectric against a test API server, and checks each
 * profile edit both on screen and in the server's stored person. Every test signs in through
 * meTab, taps a row with click, then answers whatever the tab started: an EditTextActivity result,
 * a menu or picker dialog, or camera, gallery and crop intents fed with images from writeImage.
 * Results are handed back by hand with receiveResult. Server-side effects are polled with
 * TestServer.await because saves finish asynchronously.
 */
package com.quadanix.mobileservice.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.quadanix.mobileservice.R;
import com.quadanix.mobileservice.TestServer;
import com.quadanix.mobileservice.common.AvatarUploader;
import com.quadanix.mobileservice.bean.Person;
import com.quadanix.mobileservice.common.AccountManager;
import com.quadanix.mobileservice.network.RetrofitClient;
import com.quadanix.mobileservice.ui.activity.AboutActivity;
import com.quadanix.mobileservice.ui.activity.EditTextActivity;
import com.quadanix.mobileservice.ui.activity.MainActivity;
import com.quadanix.mobileservice.ui.activity.login.FindPasswordActivity;
import com.quadanix.mobileservice.ui.activity.login.LoginActivity;
import com.quadanix.mobileservice.ui.activity.service.CommunityStreetActivity;
import com.quadanix.mobileservice.ui.activity.service.ServiceProviderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class UserFragmentTest {
    /**
     * Started afresh before each test; its profile store is read to confirm what the screens
     * saved.
     */
    private ApiServer server;

    @Before
    public void startServer() {
        server = TestServer.start();
    }

    /** Signs in as the seed person ID and opens the Me tab, with the connectivity broadcast a phone keeps. */
    private MainActivity meTab(String id) {
        // The auth call blocks, so the token is stored before the activity is built; login and
        // password both come from the id, e.g. id 600 gives "profile-600".
        AccountManager.login(RetrofitClient.getService()
                .clientAuth("13800000" + id, "profile-" + id, null, "community", "android", "1").blockingGet());
        // Sent before the activity exists; being sticky, it still reaches the activity when it
        // registers.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = main.findViewById(R.id.id_tablayout);
        // The Me tab is the tab layout's last child, hence count minus one.
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        // The tab's views appear only after its fragment loads, so this waits for the name row.
        TestServer.await(() -> main.findViewById(R.id.ll_name) != null);
        return main;
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the view is not a TextView and NullPointerException if the
        // id is absent.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A tap, then the main looper runs what it posted (ButterKnife's click debounce ends there). */
    private static void click(View view) {
        view.performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    private static void clickItem(Dialog dialog, int position) {
        ListView list = dialog.findViewById(R.id.list);
        // Fires the list's item-click listener for that position, as a tap on the row would.
        shadowOf(list).performItemClick(position);
    }

    @Test
    public void showsTheProfileAndSavesANewNameOfAtMost16Characters() {
        MainActivity main = meTab("600");
        assertEquals("资料测试员", text(main, io.rong.mykit.R.id.name));

        // The name row must start EditTextActivity; getNextStartedActivity consumes the intent, so
        // later checks see only newer starts.
        click(main.findViewById(R.id.ll_name));
        Intent request = shadowOf(main).getNextStartedActivity();
        assertEquals(EditTextActivity.class.getName(), request.getComponent().getClassName());
        // The started screen is not run automatically, so the editor is built from the same
        // intent.
        EditTextActivity editor = Robolectric.buildActivity(EditTextActivity.class, request).setup().get();
        ((EditText) editor.findViewById(R.id.edit)).setText("一二三四五六七八九十甲乙丙丁戊己庚辛");
        // Eighteen characters are entered; the saved name keeps only the first 16.
        click(editor.findViewById(R.id.btn_right));
        // Delivers the editor's result intent to main for the original request, as the system
        // would on return.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(editor).getResultIntent());

        String name = "一二三四五六七八九十甲乙丙丁戊己";
        assertEquals(name, text(main, io.rong.mykit.R.id.name));
        // The save is asynchronous, so this polls until person 600 carries the trimmed name.
        TestServer.await(() -> name.equals(server.profile.person("600").get("name").getAsString()));
    }

    @Test
    public void savesTheSexPickedFromTheMenuAndTheBirthdayPickedFromTheTimePicker() {
        MainActivity main = meTab("600");

        click(main.findViewById(R.id.ll_sex));
        Dialog menu = ShadowDialog.getLatestDialog();
        // Item 0 of the sex menu: the screen shows "男" while the server stores "male".
        clickItem(menu, 0);
        assertEquals("男", text(main, R.id.sex));
        TestServer.await(() -> "male".equals(server.profile.person("600").get("sex").getAsString()));

        click(main.findViewById(R.id.ll_birth));
        // Confirming without moving the picker saves its initial date, which the checks below
        // expect to be today.
        clickButton(ShadowDialog.getLatestDialog(), "确定");
        // Compared as yyyy-MM-dd in the device zone, so the time of day does not matter.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, text(main, R.id.tv_birth));
        TestServer.await(() -> server.profile.person("600").has("birthDay"));
        // Reads the birthday back through the API, so the parsed date, not just the raw field,
        // must give today.
        Date saved = RetrofitClient.getService().getPerson("600").blockingGet().getBirthDay();
        assertEquals(today, new SimpleDateFormat("yyyy-MM-dd").format(saved));
    }

    private static void clickButton(Dialog dialog, String label) {
        // Searches the whole dialog window because the button is looked up by its label, not an
        // id.
        View button = findText(dialog.getWindow().getDecorView(), label);
        // The label doubles as the failure message when no view shows it.
        assertNotNull(label, button);
        click(button);
    }

    private static View findText(View view, String label) {
        // contentEquals accepts any CharSequence, so styled text still matches.
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Depth first in child order; the first match wins, so a later view with the same label is
        // never returned.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when neither this view nor any descendant shows the label.
        return null;
    }

    /** Taps the avatar, picks the menu's item and returns the screen it started for a result. */
    private static Intent avatarMenu(MainActivity main, int item) {
        click(main.findViewById(R.id.head));
        clickItem(ShadowDialog.getLatestDialog(), item);
        // The start may happen in a later step; peek waits without consuming it, and the get below
        // then takes it.
        TestServer.await(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        return shadowOf(main).getNextStartedActivityForResult().intent;
    }

    /** Answers the crop the avatar menu started with a picture of the size asked for; returns 601's new avatar. */
    private String crop(MainActivity main) throws IOException {
        // Read before the crop so the wait below sees the change; person 601 must already have a
        // headImg, since Gson's get returns null for a missing key.
        String before = server.profile.person("601").get("headImg").getAsString();
        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop asks for 100 pixels wide, so the answer image is 100 by 100.
        assertEquals(100, crop.getIntExtra("outputX", 0));
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The crop screen never runs, so its output file is written here at the path the intent
        // named.
        writeImage(new File(output.getPath()), 100, 100);
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // Polls until the upload has replaced the stored avatar name.
        TestServer.await(() -> !before.equals(server.profile.person("601").get("headImg").getAsString()));
        return server.profile.person("601").get("headImg").getAsString();
    }

    @Test
    public void aPhotoIsCroppedUploadedAndShownInTheAvatar() throws IOException {
        // Granted first, so menu item 0 goes on to start the camera; the denied case below starts
        // nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = meTab("601");

        Intent camera = avatarMenu(main, 0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The capture Uri's last segment names the file the app reads, inside its external
        // Pictures directory; 400 by 300 is larger than the 100 by 100 crop.
        writeImage(new File(main.getExternalFilesDir(Environment.DIRECTORY_PICTURES), photo.getLastPathSegment()), 400, 300);
        // The result carries no data, so the app must read the photo from the file written above.
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
        crop(main);
        // A fresh Me tab loads the profile again, so the avatar it shows comes from the saved
        // headImg.
        MainActivity again = meTab("601");
        ImageView image = again.findViewById(org.webrtc.R.id.image);
        // The avatar loads asynchronously; until it arrives the drawable is not a BitmapDrawable.
        TestServer.await(() -> image.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertTrue(shown.getWidth() > 0 && shown.getHeight() > 0);
    }

    @Test
    public void aGalleryPictureFromSharedStorageIsCroppedCompressedUploadedAndSaved() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = meTab("601");
        // Written to shared storage, outside the app's own directories, so the app can learn the
        // path only through the cursor below.
        File picked = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "picked.png");
        writeImage(picked, 400, 300);
        Uri media = Uri.parse("content://gallery/images/7");
        // Queries on the gallery Uri get this cursor: one row whose string in any column is the
        // picked file's path.
        shadowOf(main.getContentResolver()).setCursor(media, new BaseCursor() {
            @Override
            public int getColumnIndexOrThrow(String column) {
                return 0;
            }

            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public String getString(int column) {
                return picked.getPath();
            }

            @Override
            public void close() {
            }
        });

        Intent gallery = avatarMenu(main, 1);
        assertEquals(Intent.ACTION_CHOOSER, gallery.getAction());
        // The chooser's answer carries only the content Uri; the app turns it into a file path
        // through the cursor.
        shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(media));
        String headImg = crop(main);
        byte[] uploaded = server.profile.file(headImg);
        // The picked file is PNG, yet the upload starts with the JPEG start-of-image bytes 0xFF
        // 0xD8, so the app re-encoded it before sending.
        assertEquals((byte) 0xFF, uploaded[0]);
        assertEquals((byte) 0xD8, uploaded[1]);
        // The local profile is updated after the upload, so this waits until Person.me carries the
        // server's new name.
        TestServer.await(() -> headImg.equals(Person.me().getHeadImg()));
    }

    @Test
    public void withoutTheCameraPermissionNoPhotoIsTaken() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        MainActivity main = meTab("601");

        click(main.findViewById(R.id.head));
        clickItem(ShadowDialog.getLatestDialog(), 0);
        // Runs anything the menu posted, so a late start would still be caught by the check below.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void aGalleryItemWithoutAFilePathIsCroppedFromItsUri() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = meTab("601");
        Intent gallery = avatarMenu(main, 1);
        // Unlike the other gallery test, no cursor is set for this Uri, so the crop is expected to
        // take the Uri itself.
        Uri media = Uri.parse("content://media/external/images/media/8");

        shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(media));

        assertEquals(media, shadowOf(main).getNextStartedActivityForResult().intent.getData());
    }

    @Test
    public void anAvatarFileWithoutAnExtensionIsUploaded() throws IOException {
        AccountManager.login(RetrofitClient.getService()
                .clientAuth("13800000601", "profile-601", null, "community", "android", "1").blockingGet());
        // The name has no extension; the upload must still store every byte.
        File crop = new File(RuntimeEnvironment.getApplication().getCacheDir(), "crop");
        writeImage(crop, 10, 10);

        // Uploads without any screen; blockingFirst takes the first response, and the first file's
        // stored name is read from it.
        String name = new AvatarUploader(crop).upload().blockingFirst().getFiles().get(0).getFilename();

        // Equal lengths show the server kept the whole file.
        assertEquals(crop.length(), server.profile.file(name).length);
    }

    private static void writeImage(File file, int width, int height) throws IOException {
        // Creates missing folders, e.g. the public Pictures folder in the gallery test.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // A blank ARGB bitmap of the given size, encoded as PNG.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void rowsOpenTheirScreensAndExitLogsOut() {
        MainActivity main = meTab("607");
        assertEquals("男", text(main, R.id.sex));
        // The street count loads separately, so it is awaited; "0个" is what the row shows for no
        // streets.
        TestServer.await(() -> text(main, R.id.tv_street).equals("0个"));
        // Pairs each row's clickable view with the screen it must start.
        Object[][] rows = {
                {R.id.tv_about, AboutActivity.class},
                {R.id.ll_password, FindPasswordActivity.class},
                {R.id.tv_schedule, ServiceProviderActivity.class},
                {R.id.ll_street, CommunityStreetActivity.class},
        };
        for (Object[] row : rows) {
            click(main.findViewById((Integer) row[0]));
            // Consumes the intent, so each pass sees only the start its own click caused.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) row[1]).getName(), next.getComponent().getClassName());
            if (row[1] == ServiceProviderActivity.class) {
                // The schedule row must pass its data under the key data0.
                assertTrue(next.hasExtra("data0"));
            }
        }

        click(main.findViewById(R.id.exit));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the exit dialog must clear the stored token, finish main and start
        // LoginActivity.
        click(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        assertNull(AccountManager.getPref("token"));
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
