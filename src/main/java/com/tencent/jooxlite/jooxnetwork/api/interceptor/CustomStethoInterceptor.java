package com.tencent.jooxlite.jooxnetwork.api.interceptor;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;

/**
 * Interceptor helper that returns the interceptor to add to the client.
 */
public class CustomStethoInterceptor
{
    /**
     * Always returns a pass-through interceptor, so adding it to the client leaves requests and
     * responses unchanged.
     */
    public static Interceptor getInterceptor()
    {
        return new EmptyInterceptor();
    }

    /**
     * An empty (pass-through) interceptor.  Used in the case where we don't need any such request
     * modifications.
     */
    public static class EmptyInterceptor implements Interceptor
    {
        /**
         * Private, so instances come only from getInterceptor().
         */
        private EmptyInterceptor()
        {
        }

        @Override
        public Response intercept(Chain chain) throws IOException
        {
            Request request = chain.request();
            return chain.proceed(request);
        }
    }
}
