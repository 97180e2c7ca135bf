/*
 * Rebuilds every outgoing OkHttp request with an Accept header and, when a stored token exists, a
 * Bearer authorization header, then sends it down the chain.
 */
package com.quadanix.mobileservice.http.interceptor;

import android.text.TextUtils;

import com.quadanix.mobileservice.common.AccountManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthHeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();

        String token = AccountManager.getPref("token");

        // TextUtils.isEmpty is true for both null and a zero-length string, so either case sends
        // no authorization header.
        if (!TextUtils.isEmpty(token)) {
           builder.addHeader("authorization","Bearer "+token);
        }
        builder.addHeader("Accept","*/*");

        return chain.proceed(builder.build());
    }
}
