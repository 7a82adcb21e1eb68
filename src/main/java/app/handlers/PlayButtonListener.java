/*
 * Click listener that forwards a developer settings click to the app manager's
 * playButtonClickHandler, always passing true.
 */
package app.handlers;

import android.view.View;

import com.tencent.jooxlite.DevSettingsFragment;

public final class PlayButtonListener implements View.OnClickListener {
    public final DevSettingsFragment fragment;

    public PlayButtonListener(DevSettingsFragment devSettingsFragment) {
        this.fragment = devSettingsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.appModel.appManager.playButtonClickHandler(true);
    }
}
