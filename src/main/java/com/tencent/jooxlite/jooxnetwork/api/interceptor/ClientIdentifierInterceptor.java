/*
 * Stamps every outgoing request with a fixed User-Agent plus device and correlation identifier
 * headers, and adds the user id when AuthManager reports the user as authed.
 */
package com.tencent.jooxlite.jooxnetwork.api.interceptor;

import com.tencent.jooxlite.JooxLiteApplication;
import com.tencent.jooxlite.manager.AuthManager;
import com.tencent.jooxlite.util.OsUtils;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;

/**
 * Interceptor to add UA and other tracking headers.
 */
public class ClientIdentifierInterceptor implements Interceptor
{
    /**
     * Built once per interceptor instance as name/version (language) followed by the http.agent
     * system property; a null property is written as the text null.
     */
    public final String userAgent   = String.format(Locale.US, "%s/%s (%s) %s",
            "ExampleTunes",
            "0.4364",
            System.getProperty("user.language"),
            System.getProperty("http.agent"));

    @Override
    public Response intercept(Chain chain) throws IOException
    {
        Request request = chain.request();
        request = request.newBuilder()
                .addHeader("User-Agent", userAgent)
                .addHeader("App-Device-ID", OsUtils.getAndroidId())
                .addHeader("App-Correlation-ID", JooxLiteApplication.getCorrelationId())
                .build();

        // Add user id if authenticated.
        if (AuthManager.getInstance().isAuthed())
        {
            // A second builder pass adds the user id after the common headers, so authed requests
            // carry all four.
            request = request.newBuilder()
                    .addHeader("App-User-ID", AuthManager.getInstance().getUserDetails().getId())
                    .build();
        }

        return chain.proceed(request);
    }
}
