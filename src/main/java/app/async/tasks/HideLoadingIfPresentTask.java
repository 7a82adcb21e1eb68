/*
 * Sets the AppManager's loading view to GONE when run, and does nothing when no view is set.
 */
package app.async.tasks;

import android.view.View;
import android.widget.LinearLayout;

import com.tencent.jooxlite.manager.AppManager;

public final class HideLoadingIfPresentTask implements Runnable {
    public final AppManager appManager;

    @Override
    public final void run() {
        LinearLayout linearLayout = this.appManager.loadingView;
        // Skipping a null loadingView lets this run before the view is assigned without throwing.
        if (linearLayout != null) {
            linearLayout.setVisibility(View.GONE);
        }
    }

    public HideLoadingIfPresentTask(AppManager appManager) {
        this.appManager = appManager;
    }
}
