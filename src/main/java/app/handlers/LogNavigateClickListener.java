package app.handlers;

import android.view.View;

import com.tencent.jooxlite.TestFragment;

/**
 * Opens the log screen through the app manager.
 */
public final class LogNavigateClickListener implements View.OnClickListener {
    public final TestFragment fragment;

    public LogNavigateClickListener(TestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.appModel.appManager.logNavigate();
    }
}
