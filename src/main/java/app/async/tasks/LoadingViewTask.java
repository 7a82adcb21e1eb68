/*
 * Shows the AppManager's loading view, either fully opaque or dimmed, but only while mBound is
 * true.
 */
package app.async.tasks;

import android.view.View;

import com.tencent.jooxlite.manager.AppManager;

public final class LoadingViewTask implements Runnable {
    public final AppManager appManager;
    public final boolean dimmed;

    @Override
    public final void run() {
        AppManager manager = this.appManager;
        boolean dim = this.dimmed;
        // When mBound is false nothing changes, so the view keeps its earlier visibility and
        // alpha.
        if (manager.mBound) {
            // dimmed=true sets alpha to 0.8, so 20% of what lies behind shows through. false sets
            // it back to 1.0.
            if (dim) {
                manager.loadingView.setAlpha(0.8f);
            } else {
                manager.loadingView.setAlpha(1.0f);
            }
            manager.loadingView.setVisibility(View.VISIBLE);
        }
    }

    public LoadingViewTask(AppManager appManager, boolean dimmed) {
        this.appManager = appManager;
        this.dimmed = dimmed;
    }
}
