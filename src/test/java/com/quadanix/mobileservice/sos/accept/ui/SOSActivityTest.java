/*
 * Drives the guardian side of an SOS under Robolectric against the local test API server. A caller
 * signs in and creates an SOS record, then the guardian signs in; the pushed SOSService start is
 * caught, run by hand, bound to the call screen it opens, and that SOSActivity is handed to the
 * test. Tests then check the caller details and ringtone, accept or stop the SOS, and wait for the
 * server's record to change status. The service controller field is written by incomingSos and
 * read by the assertions, so incomingSos must run first in any test that reads it.
 */
package com.quadanix.mobileservice.sos.accept.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import androidx.appcompat.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.quadanix.mobileservice.R;
import com.quadanix.mobileservice.TestServer;
import com.quadanix.mobileservice.common.AccountManager;
import com.quadanix.mobileservice.network.RetrofitClient;
import com.quadanix.mobileservice.sos.accept.service.SOSService;
import com.quadanix.mobileservice.sos.data.SOSRecord;
import com.quadanix.mobileservice.sos.data.XXLocation;
import com.quadanix.mobileservice.sos.data.req.ReqSOSRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class SOSActivityTest {
    /**
     * Kept from start-up so tests can read back the per-phone SOS records the app produced on the
     * server.
     */
    private ApiServer server;
    private Application app;
    /**
     * Set only by incomingSos; the unbinding test never fills it.
     */
    private ServiceController<SOSService> sos;

    @Before
    public void setUp() {
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
        // Granted before any screen or service starts, so their location and audio permission
        // checks pass.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Phone number and password share the suffix, e.g. id "804" gives 13800000804 and sos-804;
     * blockingGet waits for the auth response before the account is logged in.
     */
    private static void signIn(String id) {
        AccountManager.login(RetrofitClient.getService()
                .clientAuth("13800000" + id, "sos-" + id, null, "community", "android", "1").blockingGet());
    }

    /**
     * The caller's phone sends an SOS; the guardian signs in here, the push of type sos starts the answering
     * service, which the system runs; the call screen it opens binds to it.
     */
    private SOSActivity incomingSos(String caller, String guardian) {
        signIn(caller);
        // This address is the one the call screen is later expected to show.
        XXLocation location = new XXLocation(30.25, 120.16, "西湖区文三路", "GPS");
        // blockingFirst waits for the server to create the caller's record before the account
        // switches to the guardian.
        RetrofitClient.getService().createSosRecord(new ReqSOSRecord(caller, location)).blockingFirst();
        signIn(guardian);
        // peekNextStartedService leaves the intent queued, so getNextStartedService below can
        // still take it once it is an SOSService start.
        TestServer.await(() -> shadowOf(app).peekNextStartedService() != null
                && shadowOf(app).peekNextStartedService().getComponent().getClassName().equals(SOSService.class.getName()));
        Intent started = shadowOf(app).getNextStartedService();
        SOSRecord record = started.getParcelableExtra("extra_sos_record");
        // The parcelled record must carry the id of the caller's first record on the server.
        assertEquals(server.sos.recordsOf(caller).get(0).get("id").getAsString(), record.getId());
        // Robolectric does not run started services itself, so the service is built from the
        // pushed intent and taken through onCreate and onStartCommand with flags 0 and start id 1.
        sos = Robolectric.buildService(SOSService.class, started).create().startCommand(0, 1);
        // Hands bindService calls for SOSService the binder of this running instance; it must be
        // registered before the activity is set up and binds.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SOSService.class),
                sos.get().onBind(started));
        // The call screen's intent comes from the service, and reusing it gives the activity the
        // same extras.
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(SOSActivity.class.getName(), screen.getComponent().getClassName());
        return Robolectric.buildActivity(SOSActivity.class, screen).setup().get();
    }

    @Test
    public void aPushedSosShowsTheCallerAndAcceptingJoinsTheChannel() {
        SOSActivity screen = incomingSos("804", "805");
        // binder is filled once the service connects; the record must also carry its RTC
        // parameters before the screen can join a channel.
        TestServer.await(() -> screen.binder != null && screen.binder.getRecordLiveData().getValue() != null
                && screen.binder.getRecordLiveData().getValue().getRtcParam() != null);
        // The name view is looked up by an id from the io.rong.mykit library's resources.
        TestServer.await(() -> "接听求助人".equals(((TextView) screen.findViewById(io.rong.mykit.R.id.name)).getText().toString()));
        // Looked up by a raw resource id; the view there must show the address sent with the SOS.
        assertEquals("西湖区文三路", ((TextView) screen.findViewById(2131296309)).getText().toString());
        assertTrue(sos.get().getViewModel().isRingtonePlaying());

        // Accepting must move the caller's record to connected on the server, join the RTC call
        // and stop the ring.
        screen.findViewById(R.id.btnAccept).performClick();
        TestServer.await(() -> "connected".equals(server.sos.recordsOf("804").get(0).get("status").getAsString()));
        assertTrue(sos.get().getRtcEngine().isInCall());
        assertFalse(sos.get().getViewModel().isRingtonePlaying());
    }

    @Test
    public void closingTheScreenBeforeTheServiceConnectsUnbindsIt() {
        // The screen gets no SOS extras and is destroyed right after onCreate, before any service
        // connection arrives, yet its binding must still be released.
        Robolectric.buildActivity(SOSActivity.class, new Intent(app, SOSActivity.class)).create().destroy();

        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }

    @Test
    public void stoppingTheSosClosesTheRecord() {
        SOSActivity screen = incomingSos("806", "807");
        // Waits only for the record's creation time, since stopping needs a loaded record and not
        // RTC parameters.
        TestServer.await(() -> screen.binder != null && screen.binder.getRecordLiveData().getValue() != null
                && screen.binder.getRecordLiveData().getValue().getCreatedAt() != null);

        // The stop button opens a confirmation dialog, picked up as the latest shown dialog.
        screen.findViewById(R.id.he_button).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> "closed".equals(server.sos.recordsOf("806").get(0).get("status").getAsString()));
        // The stop button must be disabled once the server has closed the record.
        TestServer.await(() -> !screen.findViewById(R.id.he_button).isEnabled());
        // Runs whatever the close left queued on the main thread before the ringtone state is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sos.get().getViewModel().isRingtonePlaying());
    }
}
