/*
 * Runnable that hands a finished task's result to a TaskRunner callback's onComplete on whatever
 * thread runs it; if the callback is null, nothing happens.
 */
package app.ui.callback;

import com.tencent.jooxlite.ui.base.TaskRunner;

public final class CompleteCallbackTask implements Runnable {
    public final TaskRunner.Callback callback;
    public final Object result;

    public CompleteCallbackTask(TaskRunner.Callback callback, Object result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public final void run() {
        TaskRunner.Callback callback = this.callback;
        Object obj = this.result;
        int i = TaskRunner.FLAG_NONE;
        if (callback != null) {
            callback.onComplete(obj);
        }
    }
}
