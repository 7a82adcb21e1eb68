/*
 * Opens the subscription page when tapped on the account screen, by asking the app manager's
 * navigator to show SubscriptionFragment by class name.
 */
package app.ui.account;

import android.view.View;

import com.tencent.jooxlite.ui.account.AccountFragment;
import com.tencent.jooxlite.ui.account.SubscriptionFragment;
import com.tencent.jooxlite.util.Navigate;

/**
 * Class AccountSubscriptionClickListener
 * click listener class for AccountFragment
 */
public final class AccountSubscriptionClickListener implements View.OnClickListener {

    public final AccountFragment fragment;

    /**
     * Instantiates a new AccountSubscriptionClickListener.
     *
     * @param fragment fragment
     */
    public AccountSubscriptionClickListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The navigator is read on each click, not stored, and may be null; a tap then does
        // nothing.
        Navigate navigate = fragment.appModel.appManager.navigate;
        if (navigate != null) {
            navigate.page(SubscriptionFragment.class.getName());
        }
    }

}
