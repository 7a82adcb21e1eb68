/*
 * Click handler for the playlists header on the account details screen. It opens the Me page
 * through the navigator reached via the fragment's app model.
 */
package app.ui.account;

import android.view.View;

import com.tencent.jooxlite.ui.account.AccountDetailsFragment;
import com.tencent.jooxlite.ui.me.MeFragment;
import com.tencent.jooxlite.util.Navigate;

public final class MeClickListener implements View.OnClickListener {
    public final AccountDetailsFragment fragment;

    public MeClickListener(final AccountDetailsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        Navigate navigate = this.fragment.appModel.appManager.navigate;
        // With a null navigator, the click does nothing and throws nothing.
        if (navigate != null) {
            navigate.page(MeFragment.class.getName());
        }
    }
}
