/*
 * Shared completion listener for a token fetch task: a failed task logs a warning with its
 * exception, and a successful one logs its string result.
 */
package app.handlers;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.tencent.jooxlite.log;

public final class FirebaseTokenListener implements OnCompleteListener {

    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final FirebaseTokenListener INSTANCE = new FirebaseTokenListener();

    @Override
    public final void onComplete(Task task) {
        if (!task.isSuccessful()) {
            Exception exception = task.getException();
            log.w("MainActivity", "getInstanceId failed", exception);
            return;
        }

        // Get new Instance ID token
        String token = (String) task.getResult();
        log.i("MainActivity", "Received firebase token: " + token);
    }
}
