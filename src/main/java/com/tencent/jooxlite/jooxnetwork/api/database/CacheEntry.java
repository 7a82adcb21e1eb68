/*
 * Holds one cached HTTP response keyed by its request URL: ETag, status, body text, max-age TTL
 * and creation time in Unix seconds. An entry can be built from an OkHttp or Retrofit response or
 * from stored column values. getRemainingTTL reports how many seconds of freshness remain.
 */
package com.tencent.jooxlite.jooxnetwork.api.database;

import com.tencent.jooxlite.log;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Request;

import retrofit2.Response;

public class CacheEntry {

    public String url;
    public String eTag;
    public int statusCode;
    public String statusMessage;
    public String data;
    public int ttl;
    public int createdAt;

    private static final String TAG = "CacheEntry";

    public CacheEntry(Request request,
                      okhttp3.Response response) {
        // maxAgeSeconds gives -1 when the response has no max-age. The body starts as "" and is
        // filled in just below.
        this(request.url().toString(), response.headers().get("ETag"),
                response.code(), response.message(),
                CacheControl.parse(response.headers()).maxAgeSeconds(), "");

        try {
            // peekBody copies the body without using up the response, so the caller can still read
            // it. On an IOException the body is stored as an empty string.
            this.data = response.peekBody(Integer.MAX_VALUE).string();
        } catch (IOException ignore) {
            this.data = "";
        }
    }


    public int getRemainingTTL() {
        int now = (int) Math.floor((double) System.currentTimeMillis() / 1000);
        // For example, with createdAt 1000 and ttl 60, now 1030 gives 30 and now 1060 gives 0
        // (still valid). Now 1061 falls through and returns -1.
        if (this.createdAt + this.ttl >= now) return (this.createdAt + this.ttl) - now;
        if (this.ttl == -1) {
            log.v(TAG, "TTL -1 for " + this.url);
        } else {
            log.v(TAG, "TTL expired for " + this.url);
        }
        return -1;
    }

    public CacheEntry(Request request, Response response) {
        this(request, response.raw());
    }

    public CacheEntry(String url, String eTag, int statusCode, String statusMessage, int ttl, String data) {
        this.url = url;
        this.eTag = eTag;
        this.statusMessage = statusMessage;
        this.statusCode = statusCode;
        this.ttl = ttl;
        this.data = data;
        // Always stamps the current time; the DAO overwrites this with the stored value after
        // reading a row.
        this.createdAt = (int) Math.floor((double) System.currentTimeMillis() / 1000); // time in seconds
    }
}
