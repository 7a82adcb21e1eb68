/*
 * Times each request and reports its URI, method, status, timings and body sizes to
 * LanviZa.addNetworkEvent, whether the call succeeds or throws.
 */
package com.tencent.jooxlite.jooxnetwork.api.interceptor;

import com.lanviza.LanviZa;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;

/**
 * LanviZa Logging Interceptor.
 */
public class LanviZaLoggingInterceptor implements Interceptor
{
    @Override
    @SuppressWarnings("ConstantConditions")
    public Response intercept(Chain chain) throws IOException
    {
        Request request = chain.request();
        Response response;

        long requestTimestamp = System.currentTimeMillis();
        long requestSize = 0L;
        // Size stays 0 for bodyless requests such as GET; contentLength can also be -1 when the
        // length is unknown.
        if (request.body() != null)
        {
            requestSize = request.body().contentLength();
        }

        try
        {
            response = chain.proceed(request);
        }
        catch (IOException exception)
        {
            // A failed call is still reported, with -1 for both status and response size plus the
            // exception message, then rethrown so callers see the same failure.
            long responseTimestamp = System.currentTimeMillis();
            LanviZa.addNetworkEvent(
                    request.url().uri(),
                    request.method(),
                    -1,
                    requestTimestamp,
                    responseTimestamp,
                    requestSize,
                    -1,
                    exception.getMessage());

            throw exception;
        }

        long responseTimestamp = System.currentTimeMillis();
        long responseSize = 0L;
        if (response.body() != null)
        {
            // Only the declared length is read and the body is not consumed, so callers can still
            // read it; unknown lengths show as -1.
            responseSize = response.body().contentLength();
        }

        // Successful calls pass null as the error text.
        LanviZa.addNetworkEvent(
                request.url().uri(),
                request.method(),
                response.code(),
                requestTimestamp,
                responseTimestamp,
                requestSize,
                responseSize,
                null);

        return response;
    }
}
