/*
 * Exercises the caller side of an SOS, from the SOS tab to the test server. A signed-in user holds
 * the tab's button, which starts SOSService. The test runs that service by hand, then advances
 * time and the main looper to watch it create a record, upload a location, join the RTC channel
 * and broadcast its states. RxJava's computation scheduler is replaced by a TestScheduler, so
 * timed work runs only when a test advances it. Uncaught Rx errors are collected so a test can
 * require none, and a local receiver records each SOS_STATE intent in arrival order.
 */
package com.quadanix.mobileservice.sos.client.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonObject;
import com.quadanix.mobileservice.R;
import com.quadanix.mobileservice.TestServer;
import com.quadanix.mobileservice.bean.UserRole;
import com.quadanix.mobileservice.common.AccountManager;
import com.quadanix.mobileservice.network.RetrofitClient;
import com.quadanix.mobileservice.sosclient.SosClientFragment;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class SOSServiceTest {
    /**
     * Virtual clock for all computation-scheduler work; nothing timed runs until advanceTimeBy is
     * called.
     */
    private final TestScheduler time = new TestScheduler();
    /**
     * Every SOS_STATE broadcast in order of arrival, read through stateCodes or by taking the last
     * entry.
     */
    private final List<Intent> states = new ArrayList<>();
    private ApiServer server;
    private Application app;
    private AudioManager audio;
    private View sosButton;
    private TextView status;
    private ServiceController<SOSService> sos;
    /**
     * Errors RxJava would otherwise rethrow as undeliverable are gathered here instead.
     */
    private final List<Throwable> unhandled = new ArrayList<>();

    @Before
    public void setUp() {
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
        // Every computation scheduler created after this point resolves to the test clock;
        // tearDown removes both hooks.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> time);
        RxJavaPlugins.setErrorHandler(unhandled::add);
        // The fix the tests expect uploaded; the record's location x is checked against 30.25.
        System.setProperty("baidu.location", "30.25,120.16,西湖区");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO);
        // Granted so the volume controller can raise volumes at once instead of waiting for
        // access.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationPolicyAccessGranted(true);
        audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Starting at 3 makes both the maximize and the later restore visible.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                states.add(intent);
            }
        }, new IntentFilter("com.quadanix.littleapple.action.SOS_STATE"));
    }

    @After
    public void tearDown() {
        // Hooks and the property are reset so later test classes get the default schedulers and
        // error handling.
        RxJavaPlugins.setComputationSchedulerHandler(null);
        RxJavaPlugins.setErrorHandler(null);
        System.clearProperty("baidu.location");
    }

    /** Signs in, shows the SOS tab and holds its button; the system then runs the service the tab started. */
    private void holdSos(String id) {
        showTab(id);
        hold();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SOSService.class.getName(), started.getComponent().getClassName());
        // Robolectric does not run started services, so the tab's intent is built into the service
        // and taken through create and one start command.
        sos = Robolectric.buildService(SOSService.class, started).create().startCommand(0, 1);
    }

    private void showTab(String id) {
        // The role passed is whatever UserRole.myUserRole currently holds.
        AccountManager.login(RetrofitClient.getService()
                .clientAuth("13800000" + id, "sos-" + id, null, UserRole.myUserRole().getValue(), "android", "1").blockingGet());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SosClientFragment fragment = new SosClientFragment();
        // commitNow attaches the fragment at once, so its view exists on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View tab = fragment.getView();
        // From here frames are paused, so layout passes happen only as the looper is idled, which
        // is why the await below steps the clock.
        ShadowChoreographer.setPaused(true);
        sosButton = tab.findViewById(R.id.btn_sos);
        status = tab.findViewById(R.id.txt_status);
    }

    private void hold() {
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, with position 0,0 and no meta state, so the finger stays down
        // for the whole idle.
        sosButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Moving the main looper's clock 2 seconds lets the button's long-press handling fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The paused choreographer leaves a traversal barrier in the main queue until a frame passes. */
    private static void await(BooleanSupplier condition) {
        TestServer.await(() -> {
            // Each poll advances the main looper by 20 ms before checking the condition.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    private List<Integer> stateCodes() {
        List<Integer> codes = new ArrayList<>();
        for (Intent state : states) {
            // -1 marks a broadcast without a state code.
            codes.add(state.getIntExtra("extra_sos_state", -1));
        }
        return codes;
    }

    @Test
    public void holdingTheButtonCreatesTheRecordUploadsTheLocationAndJoinsTheChannel() {
        holdSos("800");
        assertEquals("SOS sending", status.getText().toString());
        // Holding the button must raise music to the stream maximum, from the 3 set in setUp.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // Ten virtual seconds release the timed work; the caller should then have exactly one
        // record on the server.
        time.advanceTimeBy(10, TimeUnit.SECONDS);
        await(() -> server.sos.recordsOf("800").size() == 1);
        JsonObject record = server.sos.recordsOf("800").get(0);
        assertEquals(30.25, record.getAsJsonObject("location").get("x").getAsDouble(), 0);
        await(() -> sos.get().rtcEngine != null && sos.get().rtcEngine.isInCall());

        // Thirty more virtual seconds should produce state 2, with one location upload on the
        // record by then.
        time.advanceTimeBy(30, TimeUnit.SECONDS);
        await(() -> stateCodes().contains(2));
        assertEquals(1, server.sos.locationsOf(record.get("id").getAsString()).size());
        // The states must be exactly 0, 1, 2 in that order, with no repeats or extras.
        assertEquals(List.of(0, 1, 2), stateCodes());
        sos.destroy();
        // Destroying the service must not cause any Rx error to go unhandled.
        assertEquals(List.of(), unhandled);
    }

    @Test
    public void withoutTheLocationPermissionTheTabGoesBackToIdle() {
        // With location denied, holding the button must leave the tab on its idle text.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        showTab("800");

        hold();

        assertEquals("SOS start message", status.getText().toString());
    }

    @Test
    public void holdingAgainStopsTheSosAndClosesTheRecord() {
        holdSos("802");
        time.advanceTimeBy(10, TimeUnit.SECONDS);
        await(() -> sos.get().currentRecord != null);
        String recordId = sos.get().currentRecord.getId();

        // The fake ActivityManager lists SOSService as running, so the second hold takes the stop
        // path.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, SOSService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));
        hold();
        assertEquals("SOS start message", status.getText().toString());
        // The hold stops the service from inside, and destroying it must restore music to the
        // saved 3.
        assertTrue(shadowOf(sos.get()).isStoppedBySelf());
        sos.destroy();
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // The last state broadcast after destroy must carry code 4.
        await(() -> states.get(states.size() - 1).getIntExtra("extra_sos_state", -1) == 4);

        Intent close;
        // Other services may have been started first, so started intents are skipped until the
        // close service's appears.
        do {
            close = shadowOf(app).getNextStartedService();
        } while (!close.getComponent().getClassName().equals(CloseSOSService.class.getName()));
        // The close service is also run by hand; its final broadcast must carry the record id and
        // the server record must read closed.
        Robolectric.buildService(CloseSOSService.class, close).create().startCommand(0, 1);
        await(() -> recordId.equals(states.get(states.size() - 1).getStringExtra("extra_sos_id")));
        assertEquals("closed", server.sos.recordsOf("802").get(0).get("status").getAsString());
    }
}
