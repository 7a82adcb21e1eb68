/*
 * Lazily builds and caches the app's HTTP stack as static singletons: one OkHttpClient with its
 * interceptor chain, shared by three Retrofit instances. Two of these, a Gson one and a JSON:API
 * one, use the remotely configured api_base_url, and the third, a Gson one, uses ad_base_url. The
 * two API instances compare their base URL with remote config on every call and rebuild when it
 * changes. Retrofit callbacks run on a fixed pool of 50 threads rather than the main thread, and a
 * separate pool of 25 threads is exposed for pagination work. reset drops the client and the Gson
 * API instance so they are rebuilt on next use.
 */
package com.tencent.jooxlite.jooxnetwork.api;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.github.jasminb.jsonapi.ResourceConverter;
import com.github.jasminb.jsonapi.retrofit.JSONAPIConverterFactory;
import com.tencent.jooxlite.jooxnetwork.api.interceptor.ApiCacheInterceptor;
import com.tencent.jooxlite.jooxnetwork.api.interceptor.AuthInterceptor;
import com.tencent.jooxlite.jooxnetwork.api.interceptor.ClientIdentifierInterceptor;
import com.tencent.jooxlite.jooxnetwork.api.interceptor.CustomStethoInterceptor;
import com.tencent.jooxlite.jooxnetwork.api.interceptor.InterceptedRequestHandler;
import com.tencent.jooxlite.jooxnetwork.api.interceptor.SessionExpiredInterceptor;
import com.tencent.jooxlite.jooxnetwork.api.interceptor.LanviZaLoggingInterceptor;
import com.tencent.jooxlite.jooxnetwork.api.model.Album;
import com.tencent.jooxlite.jooxnetwork.api.model.Artist;
import com.tencent.jooxlite.jooxnetwork.api.model.Banner;
import com.tencent.jooxlite.jooxnetwork.api.model.Category;
import com.tencent.jooxlite.jooxnetwork.api.model.Chart;
import com.tencent.jooxlite.jooxnetwork.api.model.Config;
import com.tencent.jooxlite.jooxnetwork.api.model.Deeplink;
import com.tencent.jooxlite.jooxnetwork.api.model.Empty;
import com.tencent.jooxlite.jooxnetwork.api.model.Mod;
import com.tencent.jooxlite.jooxnetwork.api.model.ModManifest;
import com.tencent.jooxlite.jooxnetwork.api.model.ModUserVerification;
import com.tencent.jooxlite.jooxnetwork.api.model.PersonalPlaylist;
import com.tencent.jooxlite.jooxnetwork.api.model.Playlist;
import com.tencent.jooxlite.jooxnetwork.api.model.PopularSearch;
import com.tencent.jooxlite.jooxnetwork.api.model.ResourceGroups;
import com.tencent.jooxlite.jooxnetwork.api.model.SearchFeedback;
import com.tencent.jooxlite.jooxnetwork.api.model.SearchResults;
import com.tencent.jooxlite.jooxnetwork.api.model.Subscription;
import com.tencent.jooxlite.jooxnetwork.api.model.Tag;
import com.tencent.jooxlite.jooxnetwork.api.model.Track;
import com.tencent.jooxlite.jooxnetwork.api.model.Url;
import com.tencent.jooxlite.jooxnetwork.api.model.User;
import com.tencent.jooxlite.service.helpers.RemoteConfigHelper;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Client {
    /**
     * Built once from ad_base_url and kept even if that config value later changes.
     */
    private static Retrofit adInstance = null;
    private static ExecutorService executorService = null;
    private static Retrofit instance = null;
    private static Retrofit jsonInstance = null;
    private static OkHttpClient okHttp = null;
    /**
     * Kept apart from okHttp so a listener set before the client exists, or before reset, stays on
     * the instance that the rebuilt client adds.
     */
    private static SessionExpiredInterceptor sSessionExpiredInterceptor = null;

    /**
     * Holder class: the 25-thread pool is created on the first getPaginationExecutor call, not
     * when Client loads.
     */
    public static class PaginationExecutorLoader {
        public static final ExecutorService instance = Executors.newFixedThreadPool(25);

        private PaginationExecutorLoader() {
        }
    }

    private Client() {
    }

    public static Retrofit getAdRetrofitInstance() {
        if (adInstance == null) {
            adInstance = new Retrofit.Builder().client(getOkHttpInstance()).baseUrl(RemoteConfigHelper.getString("ad_base_url")).addConverterFactory(GsonConverterFactory.create()).callbackExecutor(getExecutor()).build();
        }
        return adInstance;
    }

    public static ExecutorService getExecutor() {
        return ExecutorLoader.instance;
    }

    /**
     * Same holder pattern; this 50-thread pool also delivers every Retrofit callback built here.
     */
    public static class ExecutorLoader {
        public static final ExecutorService instance = Executors.newFixedThreadPool(50);

        private ExecutorLoader() {
        }
    }

    public static Retrofit getJsonApiRetrofitInstance() {
        // Rebuilt when the remotely configured base URL no longer matches the cached instance
        boolean baseUrlChanged = jsonInstance != null
                ? !RemoteConfigHelper.getString("api_base_url").equals(jsonInstance.baseUrl().toString()) : false;
        if (jsonInstance == null || baseUrlChanged) {
            ObjectMapper objectMapper = new ObjectMapper();
            // Unknown JSON fields are ignored instead of failing deserialization.
            objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
            // A new model type must be added here for primary data of that type to be converted;
            // ALLOW_UNKNOWN_INCLUSIONS below only tolerates unregistered types in the included
            // section.
            ResourceConverter resourceConverter = new ResourceConverter(objectMapper, Banner.class, Playlist.class,
                    Chart.class, Track.class, Artist.class, Album.class, Tag.class, User.class, Config.class,
                    Category.class, SearchResults.class, PopularSearch.class, PersonalPlaylist.class,
                    Subscription.class, SearchFeedback.class, Deeplink.class, ModUserVerification.class, Mod.class,
                    ModManifest.class, ResourceGroups.class, Url.class, Empty.class);
            resourceConverter.enableDeserializationOption(
                    com.github.jasminb.jsonapi.DeserializationFeature.ALLOW_UNKNOWN_INCLUSIONS);
            JSONAPIConverterFactory converterFactory = new JSONAPIConverterFactory(resourceConverter);
            // If building with the configured URL throws (Retrofit rejects a null or unparsable
            // base URL, or one not ending in '/'), a fixed URL is used instead. Later calls then
            // see it differ from the config string and rebuild each time.
            try {
                jsonInstance = new Retrofit.Builder().client(getOkHttpInstance())
                        .baseUrl(RemoteConfigHelper.getString("api_base_url")).addConverterFactory(converterFactory)
                        .callbackExecutor(getExecutor()).build();
            } catch (Exception e) {
                jsonInstance = new Retrofit.Builder().client(getOkHttpInstance())
                        .baseUrl("https://lite.partner-music.example/api/v1/").addConverterFactory(converterFactory)
                        .callbackExecutor(getExecutor()).build();
            }
        }
        return jsonInstance;
    }

    public static OkHttpClient getOkHttpInstance() {
        if (okHttp == null) {
            // HTTP/2 is preferred and HTTP/1.1 kept as fallback; OkHttp requires HTTP_1_1 in this
            // list.
            ArrayList<Protocol> protocols = new ArrayList<>();
            protocols.add(Protocol.HTTP_2);
            protocols.add(Protocol.HTTP_1_1);
            new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY);
            if (sSessionExpiredInterceptor == null) {
                sSessionExpiredInterceptor = new SessionExpiredInterceptor();
            }
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            TimeUnit unit = TimeUnit.SECONDS;
            builder.readTimeout(20L, unit);
            builder.connectTimeout(15L, unit);
            builder.followRedirects(true);
            builder.followSslRedirects(true);
            builder.protocols(protocols);
            // Keeps up to 50 idle connections, each closed after one idle minute.
            builder.connectionPool(new ConnectionPool(50, 1L, TimeUnit.MINUTES));
            // Application interceptors run in the order added, so ApiCacheInterceptor sees each
            // request first and the Accept header interceptor sees it last before the network.
            builder.addInterceptor(new ApiCacheInterceptor());
            builder.addInterceptor(CustomStethoInterceptor.getInterceptor());
            builder.addInterceptor(new ClientIdentifierInterceptor());
            builder.addInterceptor(new AuthInterceptor());
            builder.addInterceptor(sSessionExpiredInterceptor);
            // The flag is read only while building, so toggling lanviza_enabled takes effect after
            // reset or in a fresh process.
            if (RemoteConfigHelper.getBoolean("lanviza_enabled")) {
                builder.addInterceptor(new LanviZaLoggingInterceptor());
            }
            builder.addInterceptor(app.http.AcceptHeaderInterceptor.INSTANCE);
            okHttp = builder.build();
        }
        return okHttp;
    }

    public static ExecutorService getPaginationExecutor() {
        return PaginationExecutorLoader.instance;
    }

    public static Retrofit getRetrofitInstance() {
        // Same base-URL comparison as getJsonApiRetrofitInstance, but responses are parsed with
        // Gson.
        boolean baseUrlChanged = instance != null
                ? !RemoteConfigHelper.getString("api_base_url").equals(instance.baseUrl().toString()) : false;
        if (instance == null || baseUrlChanged) {
            try {
                instance = new Retrofit.Builder().client(getOkHttpInstance())
                        .baseUrl(RemoteConfigHelper.getString("api_base_url"))
                        .addConverterFactory(GsonConverterFactory.create()).callbackExecutor(getExecutor()).build();
            } catch (Exception e) {
                instance = new Retrofit.Builder().client(getOkHttpInstance()).baseUrl("https://store.streaming.example")
                        .addConverterFactory(GsonConverterFactory.create()).callbackExecutor(getExecutor()).build();
            }
        }
        return instance;
    }

    /**
     * Clears the client and the Gson API instance; the next getRetrofitInstance call builds a
     * fresh OkHttpClient, re-reading lanviza_enabled, while jsonInstance and adInstance remain as
     * built.
     */
    public static void reset() {
        okHttp = null;
        instance = null;
    }

    /**
     * May run before the client exists: creating the interceptor here means getOkHttpInstance
     * later adds this same instance with its listener already set.
     */
    public static void setSessionExpiredInterceptedRequestHandler(InterceptedRequestHandler interceptedRequestHandler) {
        if (sSessionExpiredInterceptor == null) {
            sSessionExpiredInterceptor = new SessionExpiredInterceptor();
        }
        sSessionExpiredInterceptor.setListener(interceptedRequestHandler);
    }
}
