/*
 * Click listener that calls the app manager's changeWaitIndicator with "start" and 7, then sends
 * message 37, with zero args and no payload, to the service.
 */
package app.handlers;

import android.view.View;

import com.tencent.jooxlite.DevSettingsFragment;

public final class WaitIndicatorStopListener implements View.OnClickListener {
    public final DevSettingsFragment fragment;

    public WaitIndicatorStopListener(DevSettingsFragment devSettingsFragment) {
        this.fragment = devSettingsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DevSettingsFragment devSettingsFragment = this.fragment;
        // The first argument is "start" here, as in the start listener; only the number and the
        // service message differ.
        devSettingsFragment.appModel.appManager.changeWaitIndicator("start", 7);
        devSettingsFragment.appModel.sendMessageToService(37, 0, 0, null);
    }
}
