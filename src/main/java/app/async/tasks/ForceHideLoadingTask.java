/*
 * Sets the AppManager's loading view to GONE when run. loadingView is used without a null check,
 * so a null view throws NullPointerException.
 */
package app.async.tasks;

import android.view.View;

import com.tencent.jooxlite.manager.AppManager;

public final class ForceHideLoadingTask implements Runnable {
    public final AppManager appManager;

    @Override
    public final void run() {
        this.appManager.loadingView.setVisibility(View.GONE);
    }

    public ForceHideLoadingTask(AppManager appManager) {
        this.appManager = appManager;
    }
}
