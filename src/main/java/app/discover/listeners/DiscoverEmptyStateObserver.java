/*
 * Shows or hides the discover page's offline empty state each time the observed value changes; the
 * value itself is ignored, and only the current connection state counts.
 */
package app.discover.listeners;

import android.view.View;

import androidx.lifecycle.Observer;

import com.tencent.jooxlite.ui.discover.DiscoverFragment;
import com.tencent.jooxlite.util.NetworkUtils;

public final class DiscoverEmptyStateObserver implements Observer {
    public final DiscoverFragment fragment;

    public DiscoverEmptyStateObserver(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        DiscoverFragment fragment = this.fragment;
        // the offline empty state is shown only while there is no connection
        if (!NetworkUtils.isConnectionAvailable()) {
            fragment.binding.emptyStateOffline.setVisibility(View.VISIBLE);
        } else {
            // Both branches set the visibility, so a restored connection hides an offline view
            // that was shown earlier.
            fragment.binding.emptyStateOffline.setVisibility(View.GONE);
        }
    }
}
