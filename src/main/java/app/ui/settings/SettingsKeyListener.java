/*
 * Key listener for the settings screen that hands every key event to the app manager's central key
 * listener.
 */
package app.ui.settings;

import android.view.KeyEvent;
import android.view.View;

import com.tencent.jooxlite.ui.settings.SettingsFragment;

public final class SettingsKeyListener implements View.OnKeyListener {
    public final SettingsFragment fragment;

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        // The returned boolean tells Android whether the event was consumed, so it decides whether
        // other handlers also see the key.
        return this.fragment.appModel.appManager.centralKeyListener(view, i, keyEvent);
    }

    public SettingsKeyListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }
}
