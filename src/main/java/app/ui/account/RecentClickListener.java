package app.ui.account;

import android.view.View;

import com.tencent.jooxlite.ui.account.AccountDetailsFragment;
import com.tencent.jooxlite.ui.me.RecentFragment;
import com.tencent.jooxlite.util.Navigate;

/**
 * Opens the recent page; nothing happens when no navigator exists.
 */
public final class RecentClickListener implements View.OnClickListener {
    public final AccountDetailsFragment fragment;

    public RecentClickListener(final AccountDetailsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        Navigate navigate = this.fragment.appModel.appManager.navigate;
        if (navigate != null) {
            navigate.page(RecentFragment.class.getName());
        }
    }
}
