package app.handlers;

import android.view.View;

import com.tencent.jooxlite.DevSettingsFragment;

/**
 * Sends message 11 to the service with no payload.
 */
public final class ServiceMessageClickListener implements View.OnClickListener {
    public final DevSettingsFragment fragment;

    public ServiceMessageClickListener(DevSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.appModel.sendMessageToService(11, 0, 0, null);
    }
}
