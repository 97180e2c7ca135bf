/*
 * Covers ForbiddenInterceptor, the OkHttp interceptor that ends a session. The first test signs in
 * and keeps AccountManager on the token from that sign-in while signing in again, then makes an
 * API call. It expects the person and stored token to be cleared, MainActivity to finish, and
 * LoginActivity to open with the mobile number filled in. The second test sends a 403 that does
 * not name the token and a 401 that does. It expects neither to clear the saved person or start an
 * activity.
 */
package com.quadanix.mobileservice.http.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.quadanix.mobileservice.R;
import com.quadanix.mobileservice.TestServer;
import com.quadanix.mobileservice.bean.Person;
import com.quadanix.mobileservice.common.AccountManager;
import com.quadanix.mobileservice.network.ApiService;
import com.quadanix.mobileservice.network.RetrofitClient;
import com.quadanix.mobileservice.ui.activity.MainActivity;
import com.quadanix.mobileservice.ui.activity.login.LoginActivity;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ForbiddenInterceptorTest {

    @Before
    public void startServer() {
        TestServer.start();
    }

    @Test
    public void aCallWithAnExpiredSessionClearsThePersonAndShowsTheLoginScreen() {
        ApiService service = RetrofitClient.getService();
        // Only this first sign-in result goes into AccountManager; it supplies the token the later
        // call will send.
        AccountManager.login(service.clientAuth("13800000204", "expire-204", null, "community", "android", "1").blockingGet());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The result of this second clientAuth is dropped, so AccountManager keeps the first token
        // while the server has issued a newer one.
        service.clientAuth("13800000204", "expire-204", null, "community", "android", "1").blockingGet();

        // The outcome of the call itself is not asserted; the test waits up to five seconds for it
        // to end, then idles the main looper so any UI work the interceptor posted runs.
        service.queryCommunityStreets("204").test().awaitTerminalEvent(5, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(Person.me());
        assertNull(AccountManager.getPref("token"));
        assertTrue(main.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertEquals("13800000204", ((EditText) login.findViewById(R.id.username)).getText().toString());
    }

    @Test
    public void onlyA403NamingTheTokenEndsTheSession() throws Exception {
        // A saved Person gives the interceptor a session it could clear, so assertNotNull below
        // shows it was kept.
        Person person = new Person();
        person.setId("p204");
        person.setMobile("13800000204");
        Person.save(person);
        MockWebServer web = new MockWebServer();
        // A 403 whose body does not name the token must pass through unchanged.
        web.enqueue(new MockResponse().setResponseCode(403).setBody("{\"err\":\"无权操作\"}"));
        // This 401 does name the token; the test expects the status code alone to rule it out.
        web.enqueue(new MockResponse().setResponseCode(401).setBody("{\"err\":\"[tokenAuth]\"}"));
        web.start();
        // The client has no other interceptors, so any reaction to these responses comes from
        // ForbiddenInterceptor.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new ForbiddenInterceptor()).build();

        // Reading the body back shows the interceptor did not consume it.
        assertEquals("{\"err\":\"无权操作\"}", client.newCall(new Request.Builder().url(web.url("/a")).build()).execute().body().string());
        // The second response is only closed, since only its side effects are checked.
        client.newCall(new Request.Builder().url(web.url("/b")).build()).execute().close();
        web.shutdown();

        assertNotNull(Person.me());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
