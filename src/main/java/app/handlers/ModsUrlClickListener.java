package app.handlers;

import android.view.View;

import com.tencent.jooxlite.DevSettingsFragment;

/**
 * Sends the typed mods URL to the app manager with message code 0.
 */
public final class ModsUrlClickListener implements View.OnClickListener {
    public final DevSettingsFragment fragment;

    public ModsUrlClickListener(DevSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        String url = fragment.binding.webUrl.getText().toString();
        // Text shorter than 7 characters is passed on as an empty URL
        String modsUrl = url.length() < 7 ? "" : url;
        fragment.appModel.appManager.modsUrlChangedHandler(0, modsUrl);
    }
}
