/*
 * Click listener that calls the app manager's changeWaitIndicator with "start" and 1, then sends
 * message 39, with zero args and no payload, to the service.
 */
package app.handlers;

import android.view.View;

import com.tencent.jooxlite.DevSettingsFragment;

public final class WaitIndicatorStartListener implements View.OnClickListener {
    public final DevSettingsFragment fragment;

    public WaitIndicatorStartListener(DevSettingsFragment devSettingsFragment) {
        this.fragment = devSettingsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DevSettingsFragment devSettingsFragment = this.fragment;
        // The indicator is changed locally before the service message is sent, so the UI updates
        // without waiting on the service.
        devSettingsFragment.appModel.appManager.changeWaitIndicator("start", 1);
        devSettingsFragment.appModel.sendMessageToService(39, 0, 0, null);
    }
}
