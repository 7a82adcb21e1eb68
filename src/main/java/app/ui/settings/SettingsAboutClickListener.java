/*
 * Click listener that opens the About page by passing AboutFragment's class name to the app
 * manager's Navigate instance.
 */
package app.ui.settings;

import android.view.View;

import com.tencent.jooxlite.ui.settings.SettingsFragment;
import com.tencent.jooxlite.ui.settings.about.AboutFragment;
import com.tencent.jooxlite.util.Navigate;

public final class SettingsAboutClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    @Override
    public final void onClick(View view) {
        // Navigate is read at click time and may be null. In that case the click is ignored.
        Navigate navigate = this.fragment.appModel.appManager.navigate;
        if(navigate != null) {
            navigate.page(AboutFragment.class.getName());
        }
    }

    public SettingsAboutClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }
}
