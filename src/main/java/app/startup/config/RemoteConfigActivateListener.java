/*
 * Activates the remote config held in the helper's static field once a task completes. The task is
 * never inspected, so activation runs on success and on failure alike.
 */
package app.startup.config;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.tencent.jooxlite.service.helpers.RemoteConfigHelper;

public final class RemoteConfigActivateListener implements OnCompleteListener {
    public static final RemoteConfigActivateListener instance = new RemoteConfigActivateListener();

    @Override
    public void onComplete(final Task task) {
        // The static mRemoteConfig must already be set by the time the task completes.
        RemoteConfigHelper.mRemoteConfig.activate();
    }
}
