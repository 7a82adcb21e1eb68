/*
 * Sets the AppManager's loading view to GONE when run. loadingView is read without a null check,
 * so it must be assigned first.
 */
package app.async.tasks;

import android.view.View;

import com.tencent.jooxlite.manager.AppManager;

public final class HideLoadingViewTask implements Runnable {
    public final AppManager appManager;

    @Override
    public final void run() {
        this.appManager.loadingView.setVisibility(View.GONE);
    }

    public HideLoadingViewTask(AppManager appManager) {
        this.appManager = appManager;
    }
}
