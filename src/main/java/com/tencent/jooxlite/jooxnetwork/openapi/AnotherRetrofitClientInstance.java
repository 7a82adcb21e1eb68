/*
 * Lazily builds one process-wide Retrofit instance for the open API, with an OkHttp client that
 * retries and times out and a default Gson converter. Every call after the first returns the same
 * instance.
 */
package com.tencent.jooxlite.jooxnetwork.openapi;

import com.tencent.jooxlite.jooxnetwork.RetryingInterceptor;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AnotherRetrofitClientInstance {
    /**
     * The service interfaces use paths starting with "/", which Retrofit resolves against the host
     * root, so any path added here would be ignored by those calls.
     */
    private static final String BASE_URL = "http://203.0.113.10";
    /**
     * Static, so all callers in the process share one client and its connection pool.
     */
    private static Retrofit retrofit;
    private static final int timeout = 10;
    /**
     * Passed to RetryingInterceptor, which is given this count for each request.
     */
    private static final int retryTimes = 5;

    public static Retrofit getRetrofitInstance() {
        if (retrofit == null) {
            RetryingInterceptor retryInterceptor = new RetryingInterceptor(retryTimes);
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            // timeouts and retry interceptor on the OkHttp builder
            clientBuilder.readTimeout(timeout, TimeUnit.SECONDS);
            clientBuilder.connectTimeout(timeout, TimeUnit.SECONDS);
            clientBuilder.addInterceptor(retryInterceptor);

            OkHttpClient client = clientBuilder.build();

            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .callbackExecutor(Executors.newSingleThreadExecutor())
                    .build();
        }
        return retrofit;
    }
}
