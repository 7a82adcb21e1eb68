/*
 * Click listener that opens the registered accounts page by passing RegisteredFragment's class
 * name to the app manager's Navigate.
 */
package app.ui.settings;

import android.view.View;

import com.tencent.jooxlite.ui.settings.RegisteredFragment;
import com.tencent.jooxlite.ui.settings.SettingsFragment;
import com.tencent.jooxlite.util.Navigate;

public final class SettingsRegisteredClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    @Override
    public final void onClick(View view) {
        // Navigate is fetched at click time through appModel and appManager. When it is null, the
        // click is ignored.
        Navigate navigate = this.fragment.appModel.appManager.navigate;
        if(navigate != null) {
            navigate.page(RegisteredFragment.class.getName());
        }
    }

    public SettingsRegisteredClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }
}
