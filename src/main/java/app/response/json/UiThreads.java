/*
 * Queues tasks on the main looper through one shared Handler; post returns at once and tasks run
 * later, in posting order.
 */
package app.response.json;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the UI (main) thread.
 */
public final class UiThreads {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private UiThreads() {
    }

    public static void post(Runnable task) {
        handler.post(task);
    }
}
