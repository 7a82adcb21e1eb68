/*
 * Hides the data limit notification on the account screen. OfflineModeCheckedListener posts it
 * three seconds after showing that notice when offline mode is switched on.
 */
package app.ui.account;

import android.view.View;

import com.tencent.jooxlite.databinding.FragmentAccountBinding;
import com.tencent.jooxlite.ui.account.AccountFragment;

public final class HideDataLimitRunnable implements Runnable {
    public final AccountFragment fragment;

    public HideDataLimitRunnable(final AccountFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        FragmentAccountBinding binding = this.fragment.binding;
        // A null binding skips the work, so a delayed run does not touch a view that is no longer
        // there.
        if (binding != null) {
            binding.rvDataLimitNotification.setVisibility(View.GONE);
        }
    }
}
