/*
 * Passes each request through unchanged; when the reply is 401 and a listener is set, it hands the
 * request and response to that listener before returning the response.
 */
package com.tencent.jooxlite.jooxnetwork.api.interceptor;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;

public final class SessionExpiredInterceptor implements Interceptor {
    public final int INTERCEPT_CODE = 401;
    public InterceptedRequestHandler listener;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);

        if (response.code() == INTERCEPT_CODE && listener != null) {
            listener.onIntercept(request, response);
        }
        return response;
    }

    /**
     * Until a listener is set, 401 replies pass through with no callback.
     */
    public void setListener(InterceptedRequestHandler listener) {
        this.listener = listener;
    }
}
