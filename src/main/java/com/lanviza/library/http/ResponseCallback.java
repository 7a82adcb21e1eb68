/*
 * Both hooks do nothing by default, so a subclass overrides only the outcome it needs.
 */
package com.lanviza.library.http;

/**
 * Result of an HttpRequest, delivered on the main thread. A response with a status of 400 or
 * more counts as a failure; its body is passed as the content.
 */
public abstract class ResponseCallback {
    public void onSuccess(String response) {
    }

    public void onFailure(Throwable error, String content) {
    }
}
