/*
 * Click listener that opens the data usage management page by passing ManageDataUsageFragment's
 * class name to the app manager's Navigate.
 */
package app.ui.settings;

import android.view.View;

import com.tencent.jooxlite.ui.settings.SettingsFragment;
import com.tencent.jooxlite.ui.settings.manageDataUsage.ManageDataUsageFragment;
import com.tencent.jooxlite.util.Navigate;

public final class SettingsDataUsageClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    @Override
    public final void onClick(View view) {
        // Navigate is read at click time and may be null; then the click does nothing.
        Navigate navigate = this.fragment.appModel.appManager.navigate;
        if(navigate != null) {
            navigate.page(ManageDataUsageFragment.class.getName());
        }
    }

    public SettingsDataUsageClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }
}
