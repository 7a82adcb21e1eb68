/*
 * Resends the same request while its response is unsuccessful, logging timing and error bodies,
 * and returns the last response. With retryAmount 2 and three 503 replies, proceed runs three
 * times and the third 503 is returned; a first reply of 500 comes back at once.
 */
package com.tencent.jooxlite.jooxnetwork;

import com.tencent.jooxlite.log;

import java.io.IOException;
import java.util.Date;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RetryingInterceptor implements Interceptor {
    private static final String TAG = "RetryingInterceptor";
    /**
     * Maximum extra attempts; zero or less means no retry.
     */
    private final int retryAmount;

    public RetryingInterceptor(int retryAmount) {
        this.retryAmount = retryAmount;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        int attempt = 0;
        String url = request.url().toString();
        Date date = new Date();
        Response response = chain.proceed(request);
        log.d(TAG, new StringBuilder("Intercepted Request response ").append(response.toString()).toString());
        // Retries unsuccessful responses up to retryAmount times, but never on HTTP 500
        while (!response.isSuccessful() && attempt < this.retryAmount && response.code() != 500) {
            StringBuilder message = new StringBuilder("Request not successful after ");
            message.append((new Date().getTime() - date.getTime()) / 1000);
            message.append("s - try ");
            // Logged before the increment, so the first retry reads try 0.
            message.append(attempt);
            log.d(TAG, message.toString());
            attempt++;
            // Reads the failed body in full before that response is replaced.
            log.d(TAG, new StringBuilder("Error body: ").append(response.body().string()).toString());
            // Reset per attempt, so the logged seconds cover only the latest attempt.
            date = new Date();
            response = chain.proceed(request);
        }
        StringBuilder endMessage = new StringBuilder("Request ended after ");
        endMessage.append((new Date().getTime() - date.getTime()) / 1000);
        endMessage.append("s");
        log.d(TAG, endMessage.toString());
        return response;
    }
}
