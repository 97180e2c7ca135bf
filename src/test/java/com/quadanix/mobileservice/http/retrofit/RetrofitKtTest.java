/*
 * Runs RetrofitKt.showError against a real Retrofit interface served by MockWebServer. A 400
 * response with an "err" body must end in a clean completion with no values and no error, and a
 * toast showing the "err" text.
 */
package com.quadanix.mobileservice.http.retrofit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.quadanix.mobileservice.http.common.SmsNotifyContent;
import com.quadanix.mobileservice.json.GsonProvider;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

@RunWith(RobolectricTestRunner.class)
public class RetrofitKtTest {

    /**
     * A one-method interface is enough to get a real Retrofit Observable that fails with an HTTP
     * error.
     */
    interface Api {
        @GET("serviceorder/getSmsNotifyContent")
        Observable<SmsNotifyContent> smsNotifyContent();
    }

    /**
     * One server per test instance; JUnit makes a new instance per test, so responses queued by
     * one test cannot reach another.
     */
    private final MockWebServer server = new MockWebServer();
    private Api api;

    @Before
    public void setUp() throws Exception {
        server.start();
        // The app's own Gson from GsonProvider is used, so converting bodies here matches the app.
        api = new Retrofit.Builder()
                .baseUrl(server.url("/"))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(GsonProvider.getGson()))
                .build()
                .create(Api.class);
    }

    /**
     * Shutting down after each test frees the server's port and thread.
     */
    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void serverErrorIsToastedAndNothingIsEmitted() {
        // The server answers the next request with this queued 400; a second request would find
        // nothing queued.
        server.enqueue(new MockResponse().setResponseCode(400).setBody("{\"err\":\"验证码错误\"}"));

        TestObserver<SmsNotifyContent> observer = RetrofitKt.showError(api.smsNotifyContent(), "请求失败").test();
        shadowOf(Looper.getMainLooper()).idle();

        // The failure is turned into completion, so callers see neither a value nor an error.
        observer.assertNoValues().assertNoErrors().assertComplete();
        // The toast's text is read from its message view, which is where the shown text ends up.
        TextView message = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("验证码错误", message.getText().toString());
    }
}
