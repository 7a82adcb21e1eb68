/*
 * Short-circuits the chain with a locally built, empty-bodied response when the device is offline
 * or has no internet, so no later interceptor or network call runs; otherwise the request proceeds
 * unchanged.
 */
package com.tencent.jooxlite.jooxnetwork.api.interceptor;

import com.tencent.jooxlite.JooxLiteApplication;
import com.tencent.jooxlite.util.NetworkUtils;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.ResponseBody;

public class OnlineCheckInterceptor implements Interceptor
{
    /**
     * Codes outside the normal HTTP range, so callers can tell a locally made response from a
     * server reply; these responses have an empty body.
     */
    public static final int OFFLINE_CODE = 601;
    public static final int NO_INTERNET_CODE = 602;

    @Override
    public Response intercept(Chain chain) throws IOException
    {
        Response response;
        // The offline state is checked first, so it wins over any connection result and yields
        // 601.
        if (NetworkUtils.isOffline(JooxLiteApplication.getAppContext()))
        {
            response = new Response.Builder()
                    .code(OFFLINE_CODE)
                    .protocol(Protocol.HTTP_2)
                    .message("Offline Response")
                    .request(chain.request())
                    .body(ResponseBody.create("", null))
                    .build();
            return response;
        }
        else if (NetworkUtils.isConnectionAvailable())
        {
            // A connection can be present while the internet check fails; that case yields 602.
            if (!NetworkUtils.isInternetAvailable())
            {
                response = new Response.Builder()
                        .code(NO_INTERNET_CODE)
                        .protocol(Protocol.HTTP_2)
                        .message("No Internet Response")
                        .request(chain.request())
                        .body(ResponseBody.create("", null))
                        .build();
                return response;
            }
        }
        else
        {
            // Having no connection at all gives the same 602 response as a connection without
            // internet.
            response = new Response.Builder()
                    .code(NO_INTERNET_CODE)
                    .protocol(Protocol.HTTP_2)
                    .message("No Internet Response")
                    .request(chain.request())
                    .body(ResponseBody.create("", null))
                    .build();
            return response;
        }

        // Only reached when not offline, a connection exists and the internet check passes.
        return chain.proceed(chain.request());
    }
}
