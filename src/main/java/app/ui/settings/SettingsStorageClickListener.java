/*
 * Click listener that opens the storage location page by passing StorageLocationFragment's class
 * name to the app manager's Navigate.
 */
package app.ui.settings;

import android.view.View;

import com.tencent.jooxlite.ui.settings.SettingsFragment;
import com.tencent.jooxlite.ui.settings.StorageLocationFragment;
import com.tencent.jooxlite.util.Navigate;

public final class SettingsStorageClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    @Override
    public final void onClick(View view) {
        // Navigate is read at click time and may be null; then nothing happens.
        Navigate navigate = this.fragment.appModel.appManager.navigate;
        if(navigate != null) {
            navigate.page(StorageLocationFragment.class.getName());
        }
    }

    public SettingsStorageClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }
}
