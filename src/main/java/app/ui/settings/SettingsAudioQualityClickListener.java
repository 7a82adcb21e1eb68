/*
 * Click listener that opens the audio quality settings page by handing
 * SettingsAudioQualityFragment's class name to the app manager's Navigate.
 */
package app.ui.settings;

import android.view.View;

import com.tencent.jooxlite.ui.settings.SettingsFragment;
import com.tencent.jooxlite.ui.settings.audioQuality.SettingsAudioQualityFragment;
import com.tencent.jooxlite.util.Navigate;

public final class SettingsAudioQualityClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    @Override
    public final void onClick(View view) {
        // Navigate is fetched at click time through appModel and appManager. When it is null,
        // nothing happens.
        Navigate navigate = this.fragment.appModel.appManager.navigate;
        if(navigate != null) {
            navigate.page(SettingsAudioQualityFragment.class.getName());
        }
    }

    public SettingsAudioQualityClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }
}
