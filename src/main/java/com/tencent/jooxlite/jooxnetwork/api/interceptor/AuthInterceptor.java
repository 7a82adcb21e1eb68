/*
 * Adds a bearer token Authorization header to each request when AuthManager holds auth details and
 * returns a non-null Auth; otherwise the request goes on unchanged.
 */
package com.tencent.jooxlite.jooxnetwork.api.interceptor;

import com.tencent.jooxlite.jooxnetwork.api.model.Auth;
import com.tencent.jooxlite.manager.AuthManager;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;

/**
 * Interceptor to authenticate requests using our token.
 */
public class AuthInterceptor implements Interceptor
{
    private final AuthManager authManager   = AuthManager.getInstance();

    @Override
    public Response intercept(Chain chain) throws IOException
    {
        Request originalRequest = chain.request();
        Request authRequest = originalRequest;

        if (authManager.hasAuthDetails())
        {
            Auth auth = authManager.getAuth();

            // hasAuthDetails alone is not relied on: a null Auth still lets the request go out,
            // just without the header.
            if (auth != null)
            {
                // addHeader appends, so a request that already has an Authorization header would
                // carry both.
                Request.Builder authBuilder = originalRequest.newBuilder()
                        .addHeader("Authorization", "Bearer " + auth.getAccesstoken());

                authRequest = authBuilder.build();
            }
        }

        return chain.proceed(authRequest);
    }
}
