/*
 * Lifecycle observer of a used byte count. It writes the count as a human-readable amount into the
 * account screen's used data text.
 */
package app.ui.account;

import androidx.lifecycle.Observer;

import com.tencent.jooxlite.databinding.FragmentAccountBinding;
import com.tencent.jooxlite.stats.NetworkStatsHelper;
import com.tencent.jooxlite.ui.account.AccountFragment;

public final class UsedDataObserver implements Observer {
    public final AccountFragment fragment;

    public UsedDataObserver(final AccountFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onChanged(final Object usedData) {
        // The cast expects a Long, and a null value is ignored.
        Long bytes = (Long) usedData;
        if (bytes != null) {
            // Formatting or view errors are printed and swallowed, so one bad update does not stop
            // later updates.
            try {
                FragmentAccountBinding binding = this.fragment.binding;
                // A null binding skips the update, which covers values that arrive while the
                // fragment's view is gone.
                if (binding != null) {
                    binding.txtUsedData.setText(NetworkStatsHelper.humanReadableByteCount(bytes.longValue(), true));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
