/*
 * Checks small SOS rules away from the UI. The location tests fix which Baidu fixes the Java and
 * Kotlin validators both accept and how a fix maps to an XXLocation. The volume test shows
 * StreamVolumeController holding back volume changes until notification policy access is granted.
 * The close test shows CloseSOSService keeping or dropping a failed close by connectivity. Helpers
 * build fake fixes and fake network state; only the close test starts the test server and signs
 * in.
 */
package com.quadanix.mobileservice.sos.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;

import com.baidu.location.BDLocation;
import com.quadanix.mobileservice.TestServer;
import com.quadanix.mobileservice.common.AccountManager;
import com.quadanix.mobileservice.helper.LocationUtils;
import com.quadanix.mobileservice.network.RetrofitClient;
import com.quadanix.mobileservice.sos.client.service.CloseSOSService;
import com.quadanix.mobileservice.sos.client.util.StreamVolumeController;
import com.quadanix.mobileservice.sos.data.XXLocation;
import com.quadanix.mobileservice.util.rx.LocationKt;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class SosRulesTest {

    /**
     * Builds a fix with a fixed address string, so only coordinates and location type vary between
     * cases.
     */
    private static BDLocation location(double latitude, double longitude, int type) {
        BDLocation location = new BDLocation();
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setLocType(type);
        location.setAddrStr("西湖区");
        return location;
    }

    @Test
    public void onlyRealFixesAreValidAndGpsIsKeptApartFromNetwork() {
        // Rejected cases: no fix at all, both coordinates zero, and both coordinates
        // Double.MIN_VALUE.
        BDLocation[] invalid = {null, location(0, 0, 61), location(Double.MIN_VALUE, Double.MIN_VALUE, 61)};
        // The Java and the Kotlin validator must agree on every case.
        for (BDLocation l : invalid) {
            assertFalse(LocationUtils.isValid(l));
            assertFalse(LocationKt.isValidLocation(l));
        }
        // A single zero coordinate, or a Double.MIN_VALUE latitude with a real longitude, still
        // counts, so validity depends on both coordinates together.
        BDLocation[] valid = {location(0, 12.5, 61), location(30.25, 0, 61), location(Double.MIN_VALUE, 120.16, 161)};
        for (BDLocation l : valid) {
            assertTrue(LocationUtils.isValid(l));
            assertTrue(LocationKt.isValidLocation(l));
        }

        // Latitude becomes coordX and longitude coordY, compared exactly with a delta of 0.
        XXLocation gps = LocationUtils.toXXLocation(location(30.25, 120.16, BDLocation.TypeGpsLocation));
        assertEquals(30.25, gps.coordX, 0);
        assertEquals(120.16, gps.coordY, 0);
        assertEquals("西湖区", gps.address);
        assertEquals("GPS", gps.type);
        // The same coordinates with type 161 must be typed NETWORK instead of GPS.
        assertEquals("NETWORK", LocationUtils.toXXLocation(location(30.25, 120.16, 161)).type);
    }

    @Test
    public void volumesWaitForNotificationPolicyAccess() {
        Application app = RuntimeEnvironment.getApplication();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Read first so the final checks compare against the stream's own ceiling.
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Level 3 is the saved volume that the denied attempts must leave untouched.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        shadowOf(notifications).setNotificationPolicyAccessGranted(false);
        StreamVolumeController controller = new StreamVolumeController(app,
                Collections.singletonList(AudioManager.STREAM_MUSIC));

        // Saving before maximizing records 3 as the level to restore.
        controller.saveVolumes();
        controller.maximizeVolumes();
        // Without access, maximizing opens the notification policy access settings instead of
        // changing the volume.
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS,
                shadowOf(app).getNextStartedActivity().getAction());
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // The broadcast arrives while access is still denied, so the volume must stay at 3; idling
        // the main looper delivers it.
        app.sendBroadcast(new Intent(NotificationManager.ACTION_NOTIFICATION_POLICY_ACCESS_GRANTED_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // Once access is granted, the same broadcast must carry out the held-back maximize.
        shadowOf(notifications).setNotificationPolicyAccessGranted(true);
        app.sendBroadcast(new Intent(NotificationManager.ACTION_NOTIFICATION_POLICY_ACCESS_GRANTED_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // With access revoked again, restoring twice leaves the stream at its maximum, so a
        // restore also waits for access and a repeated call changes nothing.
        shadowOf(notifications).setNotificationPolicyAccessGranted(false);
        controller.restoreVolumes();
        controller.restoreVolumes();
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    /** Starts a close for a record the server doesn't know, after a connectivity change to the given state. */
    private static CloseSOSService closeUnknownRecord(Application app, boolean connected, String sosId) {
        // DetailedState.valueOf(state.name()) works because CONNECTED and DISCONNECTED exist in
        // both enums.
        NetworkInfo.State state = connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.valueOf(state.name()),
                        ConnectivityManager.TYPE_WIFI, 0, true, state));
        // The service is created before the connectivity broadcast and started only after it, so
        // the change reaches a created service before its command runs.
        ServiceController<CloseSOSService> close = Robolectric.buildService(CloseSOSService.class,
                new Intent(app, CloseSOSService.class).putExtra("extra_sos_id", sosId)).create();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        return close.startCommand(0, 1).get();
    }

    @Test
    public void failedClosesRetryOnlyWhileConnected() throws InterruptedException {
        // Only this test needs the server and a signed-in account.
        TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        AccountManager.login(RetrofitClient.getService()
                .clientAuth("13800000801", "sos-801", null, "community", "android", "1").blockingGet());

        // The server knows neither record id, so each close fails; while connected the entry must
        // be dropped from the service's disposable map.
        CloseSOSService connected = closeUnknownRecord(app, true, "no-such-record-1");
        TestServer.await(() -> CloseSOSService.getDisposableMap(connected).isEmpty());

        CloseSOSService offline = closeUnknownRecord(app, false, "no-such-record-2");
        // A real one-second sleep gives the failing close time to finish before the main looper is
        // drained.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        // Offline, the failed close stays held under its record id.
        assertTrue(CloseSOSService.getDisposableMap(offline).containsKey("no-such-record-2"));
    }
}
