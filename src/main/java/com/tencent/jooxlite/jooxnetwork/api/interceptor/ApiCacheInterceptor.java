/*
 * Serves and refreshes GET responses from a local database cache keyed by the full URL string.
 * Non-GET requests pass straight through; the rest are marked as bypassing the cache by substring
 * tests on the URL, some of which apply only while online. A cached entry with time left is
 * returned directly with a JX-Cached header, as is any entry while offline or without a
 * connection. Otherwise the request goes out with If-None-Match, a 304 is rebuilt as a 200 from
 * the cached body, and each 200 for a cacheable URL is written back to the database.
 */
package com.tencent.jooxlite.jooxnetwork.api.interceptor;

import android.text.TextUtils;

import com.tencent.jooxlite.JooxLiteApplication;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.database.ApiCacheDatabase;
import com.tencent.jooxlite.jooxnetwork.api.database.CacheEntry;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.util.NetworkUtils;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Protocol;
import okhttp3.MediaType;
import okhttp3.Interceptor;

public class ApiCacheInterceptor implements Interceptor
{
    private static final String TAG        = "ApiCacheInterceptor";

    /**
     * Every lookup and insert in intercept uses this object, and inserts lock on it, so concurrent
     * writes through it run one at a time.
     */
    public final ApiCacheDatabase db      = ApiCacheDatabase.getDatabase();

    /**
     * Because this is a constant true, any cacheable URL with a non-empty stored body takes the
     * refresh-with-fallback branch below instead of the plain network branch.
     */
    public static final boolean returnExpiredThenFetch = true;

    @Override
    public Response intercept(Chain chain) throws IOException
    {
        Response response;

        Request request = chain.request();
        // Both flags are read once per call; being offline or having no connection each makes any
        // cached entry count as valid, whatever its TTL.
        boolean offlineMode = NetworkUtils.isOffline(JooxLiteApplication.getAppContext());
        boolean connectionAvailable = NetworkUtils.isConnectionAvailable();

        if (!request.method().equalsIgnoreCase("GET"))
        {
            log.v(TAG, "intercept: URL is not a GET.  Ignoring ApiCacheInterceptor for " + request.url().toString());

            // Only cache GET requests.  Let everything else pass through unhindered.
            return chain.proceed(request);
        }

        // Which URLs do we never cache.
        boolean dontCache = false;
        // These are plain substring matches on the whole URL, so any path or query that merely
        // contains one of these words also bypasses the cache.
        if (request.url().url().toString().contains("oauth") || request.url().url().toString().contains("users/me"))
        {
            log.v(TAG, "intercept: URL is an authentication one.  Ignoring cache.");
            dontCache = true;
        }
        if (request.url().url().toString().contains("user-verification"))
        {
            log.v(TAG, "intercept: URL is an verification one.  Ignoring cache.");
            dontCache = true;
        }
        if (request.url().url().toString().contains("/config"))
        {
            log.v(TAG, "intercept: URL is a config one.  Ignoring cache.");
            dontCache = true;
        }
        if (request.url().url().toString().contains("searches"))
        {
            log.v(TAG, "intercept: URL is a search one.  Ignoring cache.");
            dontCache = true;
        }

        // The three exclusions below apply only while online, so user, file and forced URLs can
        // still be answered from cache when offline.
        if (!connectionAvailable || offlineMode)
        {
            log.d(TAG, "intercept: Either offline or no internet so forcing cache.");
        }
        else
        {
            if (request.url().url().toString().contains("users/"))
            {
                log.v(TAG, "intercept: URL is a user one.  Ignoring cache.");
                dontCache = true;
            }
            if (request.url().toString().contains("/files"))
            {
                log.v(TAG, "intercept: URL is to get files.  Ignoring cache.");
                dontCache = true;
            }
            if (request.url().toString().contains("force=true"))
            {
                log.v(TAG, "intercept: URL has been forced.  Ignoring cache.");
                dontCache = true;
            }
        }

        // The lookup runs even for bypassed URLs, because the network branch below still uses the
        // entry to answer a 304; a missing entry is null.
        CacheEntry cacheEntry = db.getCacheEntryDao().get(request.url().toString());
        if (cacheEntry != null && !dontCache)
        {
            // Is the cache still valid?
            if (cacheEntry.getRemainingTTL() > 0 || !connectionAvailable || offlineMode)
            {
                // An entry with an empty body is never served here, so it falls through to
                // revalidation.
                if (!TextUtils.isEmpty(cacheEntry.data))
                {
                    // Return the cache for this one.
                    log.v(TAG, "intercept: Using cache for " + request.url().toString());
                    response = new Response.Builder()
                            .addHeader("JX-Cached", "true")
                            .code(cacheEntry.statusCode)
                            .message(cacheEntry.statusMessage)
                            .protocol(Protocol.HTTP_1_1)
                            .request(request)
                            .body(ResponseBody.create(MediaType.parse("application/vnd.api+json"), cacheEntry.data))
                            .build();

                    return response;
                }
            }

            // Let the server revalidate against the cached eTag.
            if (cacheEntry.eTag != null)
            {
                // The rebuilt request replaces the original for the rest of the call, so both
                // branches below send the conditional header.
                Request.Builder requestBuilder = request.newBuilder()
                        .addHeader("If-None-Match", cacheEntry.eTag);
                request = requestBuilder.build();
            }
        }

        // Are we returning the cached value after a background expired cache refetch?
        if ((cacheEntry != null) && !dontCache && returnExpiredThenFetch && !TextUtils.isEmpty(cacheEntry.data))
        {
            log.v(TAG, "intercept: Return expired cache then fetch for " + request.url().toString());

            // Refresh the cache; the expired entry is handed back only if the refresh fails.
            try
            {
                response = chain.proceed(request);

                // A 304 has no body, so the cached body is attached and the status is set to 200;
                // the result is then both returned and stored as a normal success.
                if (response.code() == 304)
                {
                    response = response.newBuilder()
                            .body(ResponseBody.create(MediaType.parse("application/vnd.api+json"), cacheEntry.data))
                            .code(200)
                            .build();
                }

                if (response.code() == 200 && !dontCache)
                {
                    log.v(TAG, "intercept: Caching result for " + request.url().toString());

                    synchronized(db){
                        db.getCacheEntryDao().insert(new CacheEntry(request, response));
                    }
                    return response;
                }

            }
            catch (Exception exception)
            {
                log.e(TAG, "Exception background-caching call. " + exception.getMessage());
            }

            // Reached when the network call throws or returns any status other than 200 after the
            // 304 rewrite; the stored entry is rebuilt with its saved status and message.
            response = new Response.Builder()
                    .addHeader("JX-Cached", "true")
                    .code(cacheEntry.statusCode)
                    .message(cacheEntry.statusMessage)
                    .protocol(Protocol.HTTP_1_1)
                    .request(request)
                    .body(ResponseBody.create(MediaType.parse("application/vnd.api+json"), cacheEntry.data))
                    .build();
        }
        else
        {
            // A cacheable URL with no usable entry cannot be served offline, so the call fails
            // here; bypassed URLs still go to the network even in offline mode.
            if (offlineMode && !dontCache)
            {
                throw new IOException("In offline mode", new OfflineModeException());
            }

            log.d(TAG, "intercept: Making API call for " + request.url().toString());

            response = chain.proceed(request);

            // Not modified: serve the cached body.
            if (cacheEntry != null && response.code() == 304)
            {
                response = response.newBuilder()
                        .body(ResponseBody.create(MediaType.parse("application/vnd.api+json"), cacheEntry.data))
                        .code(200)
                        .build();
            }

            // Non-200 replies such as 404 or 500 are returned to the caller but never stored, so
            // any existing entry stays in place.
            if (response.code() == 200 && !dontCache)
            {
                log.v(TAG, "intercept: Caching result for " + request.url().toString());

                synchronized(db)
                {
                    db.getCacheEntryDao().insert(new CacheEntry(request, response));
                }
            }
        }

        return response;
    }
}
