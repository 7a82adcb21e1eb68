/*
 * Runnable that passes a failed task's exception to a TaskRunner callback's onError on whatever
 * thread runs it; if the callback is null, nothing happens.
 */
package app.ui.callback;

import com.tencent.jooxlite.ui.base.TaskRunner;

public final class ErrorCallbackTask implements Runnable {
    public final TaskRunner.Callback callback;
    public final Exception error;

    public ErrorCallbackTask(TaskRunner.Callback callback, Exception error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public final void run() {
        TaskRunner.Callback callback = this.callback;
        Exception exception = this.error;
        int i = TaskRunner.FLAG_NONE;
        if (callback != null) {
            callback.onError(exception);
        }
    }
}
