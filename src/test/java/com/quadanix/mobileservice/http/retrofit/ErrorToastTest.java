/*
 * Checks showErrorTransformer from RetrofitKt. A success passes its value through and shows no
 * toast. A failed HTTP call is swallowed and shows a toast: the body's "error" field when present,
 * otherwise the caller's fallback text.
 */
package com.quadanix.mobileservice.http.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quadanix.mobileservice.TestServer;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.HttpException;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class ErrorToastTest {

    /**
     * assertNoErrors confirms the transformer swallows the failure; the toast is posted to the
     * main looper, so the looper is idled before TestServer.toast reads it.
     */
    private static String shown(Observable<String> call) {
        call.compose(RetrofitKt.<String>showErrorTransformer("获取验证码失败")).test().assertNoErrors();
        shadowOf(Looper.getMainLooper()).idle();
        return TestServer.toast();
    }

    private static Observable<String> failure(String body) {
        // Wraps the given body in a Retrofit 400 response, the same way a real failed call reaches
        // the transformer.
        return Observable.error(new HttpException(Response.error(400, ResponseBody.create(null, body))));
    }

    @Test
    public void theServersErrorFieldOrTheCallersMessageIsShownAndDataPassesSilently() {
        // The looper is idled after a success too, so a toast posted later could not escape the
        // assertNull.
        Observable.just("ok").compose(RetrofitKt.<String>showErrorTransformer("获取验证码失败")).test().assertValue("ok");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(TestServer.toast());

        // A body with an "error" field shows that field's text.
        assertEquals("账号已停用", shown(failure("{\"error\":\"账号已停用\"}")));
        // This body has no "error" field, so the caller's fallback message is shown.
        assertEquals("获取验证码失败", shown(failure("{\"code\":500}")));
    }
}
