package app.ui.account;

import android.view.View;

import com.tencent.jooxlite.ui.account.AccountFragment;
import com.tencent.jooxlite.ui.settings.SettingsFragment;
import com.tencent.jooxlite.util.Navigate;

/**
 * Opens the settings page; nothing happens when no navigator is available.
 */
public final class SettingsClickListener implements View.OnClickListener {
    public final AccountFragment fragment;

    public SettingsClickListener(final AccountFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        Navigate navigate = this.fragment.appModel.appManager.navigate;
        if (navigate != null) {
            navigate.page(SettingsFragment.class.getName());
        }
    }
}
