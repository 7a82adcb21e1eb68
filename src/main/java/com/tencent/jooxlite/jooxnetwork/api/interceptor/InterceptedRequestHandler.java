/*
 * Callback that SessionExpiredInterceptor calls with a request and its 401 response.
 */
package com.tencent.jooxlite.jooxnetwork.api.interceptor;

import okhttp3.Request;
import okhttp3.Response;

public interface InterceptedRequestHandler{
    void onIntercept(Request request, Response response);
}
