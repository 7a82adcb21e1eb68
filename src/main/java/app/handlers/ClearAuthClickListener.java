package app.handlers;

import android.view.View;

import com.tencent.jooxlite.DevSettingsFragment;

public final class ClearAuthClickListener implements View.OnClickListener {
    public final DevSettingsFragment fragment;

    public ClearAuthClickListener(DevSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.appModel.appManager.clearAuthButtonClickHandler();
        // Runs after the handler call, so the toggle never stays checked after a click.
        fragment.binding.clearAuthButton.setChecked(false);
    }
}
