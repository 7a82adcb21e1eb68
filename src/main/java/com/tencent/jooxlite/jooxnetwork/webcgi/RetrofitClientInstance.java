/*
 * Builds and caches one Retrofit instance for the api.joox.com base URL, which the service
 * interfaces in this package are created from. Responses are parsed with Gson. Requests go through
 * an OkHttp client with 7-second read and connect timeouts and a RetryingInterceptor given a count
 * of 5.
 */
package com.tencent.jooxlite.jooxnetwork.webcgi;

import com.tencent.jooxlite.jooxnetwork.RetryingInterceptor;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClientInstance {
    private static Retrofit retrofit;
    private static final String BASE_URL = "https://api.joox.com";
    private static final int retryTimes = 5;
    private static final int timeout = 7;//seconds

    public RetrofitClientInstance() {
    }

    public static Retrofit getRetrofitInstance() {
        // The client is built on the first call only; later calls return the cached instance with
        // the same interceptor and timeouts.
        if (RetrofitClientInstance.retrofit == null) {
            RetryingInterceptor interceptor = new RetryingInterceptor(retryTimes);
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            httpClient.readTimeout(timeout, TimeUnit.SECONDS);
            httpClient.connectTimeout(timeout, TimeUnit.SECONDS);
            httpClient.addInterceptor(interceptor);
            OkHttpClient client = httpClient.build();
            // Callbacks for enqueued calls run on a single background thread, not the Android main
            // thread, so UI work in a callback must be posted to the main thread.
            RetrofitClientInstance.retrofit = new Retrofit.Builder()
                    .baseUrl("https://api.joox.com")
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .callbackExecutor(Executors.newSingleThreadExecutor())
                    .build();
        }

        return RetrofitClientInstance.retrofit;
    }
}
