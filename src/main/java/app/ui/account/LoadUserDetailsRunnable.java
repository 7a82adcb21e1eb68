/*
 * Background loader. It fetches the current user's details with a new UserFactory, stores them on
 * the fragment, then posts ProfileUpdateRunnable to the UI thread to fill the header.
 */
package app.ui.account;

import android.app.Activity;

import com.tencent.jooxlite.jooxnetwork.api.factory.UserFactory;
import com.tencent.jooxlite.log;
import com.tencent.jooxlite.ui.account.AccountFragment;

public final class LoadUserDetailsRunnable implements Runnable {
    public final AccountFragment fragment;

    public LoadUserDetailsRunnable(final AccountFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            // On failure only the exception message is logged, and userDetails keeps whatever it
            // held before.
            this.fragment.userDetails = new UserFactory().getDetails();
        } catch (Exception e) {
            log.e("AccountFragment", e.getMessage());
        }
        Activity lifecycleActivity = this.fragment.getActivity();
        // A detached fragment has no activity, so the profile update is skipped.
        if (lifecycleActivity != null) {
            lifecycleActivity.runOnUiThread(new ProfileUpdateRunnable(this.fragment));
        }
    }
}
