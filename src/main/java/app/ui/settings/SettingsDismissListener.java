/*
 * Popup dismiss listener that sets the alpha of the settings layout's foreground drawable to 0,
 * making it fully transparent once the popup closes.
 */
package app.ui.settings;

import android.widget.PopupWindow;

import com.tencent.jooxlite.ui.settings.SettingsFragment;

public final class SettingsDismissListener implements PopupWindow.OnDismissListener {
    public final SettingsFragment fragment;

    @Override
    public final void onDismiss() {
        // This assumes both binding and the foreground drawable are non-null when the dismiss
        // fires.
        this.fragment.binding.flSettings.getForeground().setAlpha(0);
    }

    public SettingsDismissListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }
}
