/*
 * Builds the app's ApiService: an OkHttp client with timeouts, interceptors and a 100 × 1024 ×
 * 1024 = 104,857,600-byte disk cache, wrapped by Retrofit with an RxJava 2 adapter. getService
 * stores the Gson-backed result in a static field on first use and returns that instance
 * afterwards. createService builds a fresh client and service on every call, using whatever
 * converter factory is passed.
 */
package com.quadanix.mobileservice.network;

import com.quadanix.mobileservice.App;
import com.quadanix.mobileservice.json.GsonProvider;
import com.quadanix.mobileservice.http.interceptor.AuthHeaderInterceptor;
import com.quadanix.mobileservice.http.interceptor.ForbiddenInterceptor;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitClient {

    private static ApiService apiService;

    /**
     * The server's address: the system property "mobileservice.server", or the production server.
     */
    public static String baseUrl() {
        // Retrofit requires the base URL to end in '/', so an override without the trailing slash
        // makes building the service fail.
        return System.getProperty("mobileservice.server", "https://server.example/");
    }

    public static ApiService getService() {
        if (apiService == null) {
            Converter.Factory converterFactory = GsonConverterFactory.create(GsonProvider.getGson());
            apiService = createService(converterFactory);
        }
        return apiService;
    }

    public static ApiService createService(Converter.Factory converterFactory) {
        OkHttpClient httpClient = createHttpClient();

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(baseUrl()); // 服务地址
        builder.client(httpClient); // http client
        // createWithScheduler makes each call subscribe on the io scheduler, so callers need no
        // subscribeOn for the HTTP work.
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io())); // rx adapter
        builder.addConverterFactory(converterFactory); // response 解析器

        // create app service
        return builder.build().create(ApiService.class);
    }

    private static OkHttpClient createHttpClient() {

        // set log; request lines only, since bodies and headers carry passwords and tokens
        HttpLoggingInterceptor logging
                = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Connect, write and read each get their own 30-second limit.
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);

        // add token
        builder.addInterceptor(new AuthHeaderInterceptor());

        // logging
        builder.addInterceptor(logging);

        // Application interceptors run in the order added. The auth header is attached before
        // logging sees the request, and ForbiddenInterceptor runs innermost, so it sees each
        // response first.
        builder.addInterceptor(new ForbiddenInterceptor());

        // set cache
        builder.cache(new Cache(new File(App.getInstance().getExternalCacheDir(), "httpCache"), 100 * 1024 * 1024));

        // build
        return builder.build();
    }
}
