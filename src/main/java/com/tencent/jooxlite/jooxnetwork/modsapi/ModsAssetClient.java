/*
 * Builds the HTTP stack used to fetch mod assets from one base URL and exposes a ModsAssetFactory
 * bound to it. The constructor normalises the URL, then builds an OkHttp client with timeouts and
 * a retry interceptor, a Retrofit instance with a lenient Gson converter, and from that the
 * service and factory. Callers reach the network through the public assetFactory field, which is
 * set as part of building the Retrofit instance.
 */
package com.tencent.jooxlite.jooxnetwork.modsapi;

import com.google.gson.GsonBuilder;
import com.tencent.jooxlite.jooxnetwork.RetryingInterceptor;
import com.tencent.jooxlite.jooxnetwork.modsapi.factory.ModsAssetFactory;
import com.tencent.jooxlite.jooxnetwork.modsapi.service.ModsAssetService;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ModsAssetClient {

    private static final int retryTimes = 5;
    private final String baseUrl;
    public ModsAssetFactory assetFactory;
    private Retrofit retrofit;
    /**
     * Seconds, applied to both the connect and the read timeout.
     */
    private static final int timeout = 7;

    public ModsAssetClient(final String assetUrlBase) {
        baseUrl = assetUrlBase.endsWith("/") ? assetUrlBase : assetUrlBase.concat("/");
        // Building Retrofit here also creates assetFactory, so the factory is ready as soon as the
        // constructor returns.
        this.retrofit = getRetrofitInstance();
    }

    public Retrofit getRetrofitInstance() {
        // Built only once per client; later calls return the same Retrofit instance and do not
        // replace assetFactory.
        if (this.retrofit == null) {
            RetryingInterceptor retryingInterceptor = new RetryingInterceptor(retryTimes);
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            // timeouts and retry interceptor on the OkHttp builder
            clientBuilder.readTimeout(timeout, TimeUnit.SECONDS);
            clientBuilder.connectTimeout(timeout, TimeUnit.SECONDS);
            clientBuilder.addInterceptor(retryingInterceptor);

            OkHttpClient client = clientBuilder.build();

            this.retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().serializeNulls().setLenient().create()))
                    .client(client)
                    .callbackExecutor(Executors.newSingleThreadExecutor())
                    .build();

            ModsAssetService service = this.retrofit.create(ModsAssetService.class);
            this.assetFactory = new ModsAssetFactory(service);

        }

        return this.retrofit;
    }
}
