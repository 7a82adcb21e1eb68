/*
 * An OkHttp interceptor that rebuilds each outgoing request with an extra Accept header and sends
 * the copy on down the chain.
 */
package app.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class AcceptHeaderInterceptor implements
        Interceptor {

    public static final AcceptHeaderInterceptor INSTANCE =
            new AcceptHeaderInterceptor();

    // Asks the server for JSON:API formatted responses.
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder newRequest = new Request.Builder(request);
        // addHeader appends instead of replacing, so any Accept header already on the request
        // remains next to this one.
        newRequest.addHeader("Accept", "application/vnd.api+json");
        return chain.proceed(newRequest.build());
    }

}
