/*
 * Runnable that reports a failed response to the request's listener. A parsed body supplies the
 * error through ApiError.fromMap; without a body, the HTTP status code and message become the
 * error, named "http error".
 */
package app.response;

import com.koushikdutta.async.http.AsyncHttpResponse;

import java.util.Map;

public class ResponseNotifier implements Runnable {
    public final ApiRequest callbacks;
    public final Map body;
    public final long code;
    public final AsyncHttpResponse response;

    public ResponseNotifier(ApiRequest callbacks, Map body, long code, AsyncHttpResponse response) {
        this.callbacks = callbacks;
        this.body = body;
        this.code = code;
        this.response = response;
    }

    @Override
    public void run() {
        ApiError error;

        if (body != null) {
            error = ApiError.fromMap(code, body);
        } else {
            error = new ApiError(response.code(), "http error", response.message());
        }

        callbacks.listener.onError(error);
    }
}
