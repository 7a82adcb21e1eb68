/*
 * Click handler that opens the account details page. It reaches the navigator through the account
 * fragment's app model and app manager.
 */
package app.ui.account;

import android.view.View;

import com.tencent.jooxlite.ui.account.AccountDetailsFragment;
import com.tencent.jooxlite.ui.account.AccountFragment;
import com.tencent.jooxlite.util.Navigate;

public final class AccountDetailsClickListener implements View.OnClickListener {
    public final AccountFragment fragment;

    public AccountDetailsClickListener(final AccountFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        Navigate navigate = this.fragment.appModel.appManager.navigate;
        // With a null navigator, the click does nothing and throws nothing.
        if (navigate != null) {
            navigate.page(AccountDetailsFragment.class.getName());
        }
    }
}
