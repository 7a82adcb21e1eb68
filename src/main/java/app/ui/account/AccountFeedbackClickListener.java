package app.ui.account;

import android.view.View;

import com.tencent.jooxlite.log;
import com.tencent.jooxlite.service.helpers.RemoteConfigHelper;
import com.tencent.jooxlite.ui.account.AccountFragment;
import com.tencent.jooxlite.ui.account.FeedbackFragment;
import com.tencent.jooxlite.util.Navigate;
import com.lanviza.LanviZa;

/**
 * Class AccountFeedbackClickListener
 * click listener class for AccountFragment
 */
public final class AccountFeedbackClickListener implements View.OnClickListener {

    public final AccountFragment fragment;

    /**
     * Instantiates a new AccountFeedbackClickListener.
     *
     * @param fragment fragment
     */
    public AccountFeedbackClickListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Shows the LanviZa feedback form when the remote flag "lanviza_enabled" is on, otherwise
     * opens the in-app FeedbackFragment page.
     */
    @Override
    public void onClick(View view) {
        try {
            if (RemoteConfigHelper.getBoolean("lanviza_enabled")) {
                log.d("AccountFragment", "onActivityCreated: " + LanviZa.getSessionUrl());
                LanviZa.showFeedbackForm();
            } else {
                // Navigation is skipped silently when the app manager has no navigator yet.
                Navigate navigate = fragment.appModel.appManager.navigate;
                if (navigate != null) {
                    navigate.page(FeedbackFragment.class.getName());
                }
            }
        } catch (Exception e) {
            // one more attempt before falling back to the in-app feedback page
            try {
                if (RemoteConfigHelper.getBoolean("lanviza_enabled")) {
                    log.d("AccountFragment", "onActivityCreated: " + LanviZa.getSessionUrl());
                    LanviZa.showFeedbackForm();
                } else {
                    Navigate navigate = fragment.appModel.appManager.navigate;
                    if (navigate != null) {
                        navigate.page(FeedbackFragment.class.getName());
                    }
                }
            } catch (Exception e1) {
                log.e("AccountFragment", "onActivityCreated: Problem trying to open Test Fairy form", e1);
                // Only when both attempts throw does it skip LanviZa and go to the in-app page
                // directly.
                Navigate navigate = fragment.appModel.appManager.navigate;
                if (navigate != null) {
                    navigate.page(FeedbackFragment.class.getName());
                }
            }
        }
    }

}
