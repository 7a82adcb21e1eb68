/*
 * Runnable that parses the body with the request's parser and passes the result to onSuccess. Any
 * exception from parsing or from the listener becomes an onError call instead.
 */
package app.response;

import java.util.Map;

public class SuccessNotifier implements Runnable {
    public final ApiRequest callbacks;
    public final Map body;

    public SuccessNotifier(ApiRequest callbacks, Map body) {
        this.callbacks = callbacks;
        this.body = body;
    }

    @Override
    public void run() {
        try {
            Object response = callbacks.parser.parse(body);
            callbacks.listener.onSuccess(response);
        } catch (Exception e) {
            callbacks.listener.onError(ApiError.fromException(e));
        }
    }
}
