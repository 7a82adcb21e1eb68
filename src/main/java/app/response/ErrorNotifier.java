/*
 * Runnable that wraps the stored exception as an ApiError with code -1 and delivers it to the
 * request's listener as an error.
 */
package app.response;

public class ErrorNotifier implements Runnable {
    public final ApiRequest callbacks;
    public final Exception exception;

    public ErrorNotifier(ApiRequest callbacks, Exception exception) {
        this.callbacks = callbacks;
        this.exception = exception;
    }

    @Override
    public void run() {
        callbacks.listener.onError(ApiError.fromException(exception));
    }
}
