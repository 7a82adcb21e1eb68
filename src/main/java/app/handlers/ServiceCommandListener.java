/*
 * Click listener that sends message 12, with zero args and no payload, to the app's service
 * through the developer settings fragment's appModel.
 */
package app.handlers;

import android.view.View;

import com.tencent.jooxlite.DevSettingsFragment;

public final class ServiceCommandListener implements View.OnClickListener {
    public final DevSettingsFragment fragment;

    public ServiceCommandListener(DevSettingsFragment devSettingsFragment) {
        this.fragment = devSettingsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.appModel.sendMessageToService(12, 0, 0, null);
    }
}
