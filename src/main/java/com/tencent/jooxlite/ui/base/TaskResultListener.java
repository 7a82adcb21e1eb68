/*
 * Receives a background task's outcome, either its result or the exception it failed with.
 */
package com.tencent.jooxlite.ui.base;

public interface TaskResultListener<Result> {
    void onResult(Result result);
    void onError(Exception exception);
}
