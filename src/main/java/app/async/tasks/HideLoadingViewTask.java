package app.async.tasks;

import com.tencent.jooxlite.manager.AppManager;

public final class HideLoadingViewTask implements Runnable {
    public final AppManager appManager;

    @Override
    public final void run() {
        this.appManager.loadingView.setVisibility(8);
    }

    public HideLoadingViewTask(AppManager appManager) {
        this.appManager = appManager;
    }
}
