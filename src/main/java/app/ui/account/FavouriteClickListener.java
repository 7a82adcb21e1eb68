/*
 * Click handler on the account details fragment that opens the favourites page through the
 * navigator reached via the fragment's app model.
 */
package app.ui.account;

import android.view.View;

import com.tencent.jooxlite.ui.account.AccountDetailsFragment;
import com.tencent.jooxlite.ui.me.FavouriteFragment;
import com.tencent.jooxlite.util.Navigate;

public final class FavouriteClickListener implements View.OnClickListener {
    public final AccountDetailsFragment fragment;

    public FavouriteClickListener(final AccountDetailsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        Navigate navigate = this.fragment.appModel.appManager.navigate;
        // With a null navigator, the click does nothing and throws nothing.
        if (navigate != null) {
            navigate.page(FavouriteFragment.class.getName());
        }
    }
}
