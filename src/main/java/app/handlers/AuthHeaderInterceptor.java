/*
 * OkHttp interceptor that adds the stored token, unchanged, as an Authorization header on each
 * request; a null token lets requests pass through untouched.
 */
package app.handlers;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class AuthHeaderInterceptor implements Interceptor {

    private final String token;

    public AuthHeaderInterceptor(String token) {
        this.token = token;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String token = this.token;
        if (token != null) {
            Request.Builder builder = request.newBuilder();
            // addHeader appends, so an existing Authorization header is kept alongside this one.
            builder.addHeader("Authorization", token);
            request = builder.build();
        }
        return chain.proceed(request);
    }
}
