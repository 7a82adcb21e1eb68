/*
 * Shared stateless completion listener for a dynamic-link lookup task; it only writes a debug log
 * and ignores the task's result.
 */
package app.splash.actions;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.tencent.jooxlite.log;

public final class DeepLinkCompleteListener implements OnCompleteListener {
    public static final DeepLinkCompleteListener INSTANCE = new DeepLinkCompleteListener();

    @Override
    public final void onComplete(Task task) {
        log.d("firebase deeplink", "getDynamicLink:onComplete");
    }
}
