package app.handlers;

import android.view.KeyEvent;
import android.view.View;

import com.tencent.jooxlite.TestActivity;
import com.tencent.jooxlite.manager.AppManager;

import za.co.telkom.music.R;

public final class TestActivityKeyListener implements View.OnKeyListener {

    public final TestActivity activity;

    public TestActivityKeyListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Both layout branches consume the event, so only the fallback can return false.
        boolean handled = true;
        // Any key code qualifies here, not just Back, as long as the event is a release.
        if (event.getAction() == KeyEvent.ACTION_UP
                && activity.appModel.appManager.lastLayoutSelected == R.layout.fragment_mods) {
            activity.showHideLayout(activity.modsLayout, 2);
            activity.showHideLayout(activity.logLayout, 2);
            activity.showHideLayout(activity.mainLayout, 1);
            activity.mainLayout.requestFocus();
            AppManager appManager = activity.appModel.appManager;
            // Recording the main layout means the next release falls through to the central
            // listener instead of repeating this branch.
            appManager.lastLayoutSelected = R.layout.activity_main;
            // Only leaving the mods layout notifies the manager; the dev settings branch skips
            // this step.
            appManager.leftModsHandler(true);
        } else if (event.getAction() == KeyEvent.ACTION_UP
                && activity.appModel.appManager.lastLayoutSelected == R.layout.fragment_dev_settings) {
            activity.showHideLayout(activity.modsLayout, 2);
            activity.showHideLayout(activity.logLayout, 2);
            activity.showHideLayout(activity.mainLayout, 1);
            activity.mainLayout.requestFocus();
            activity.appModel.appManager.lastLayoutSelected = R.layout.activity_main;
        } else {
            handled = activity.appModel.appManager.centralKeyListener(view, keyCode, event);
        }
        return handled;
    }
}
