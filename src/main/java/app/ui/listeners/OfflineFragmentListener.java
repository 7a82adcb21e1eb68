/*
 * Holds only the offline fragment and forwards each mediator callback to it unchanged.
 */
package app.ui.listeners;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.tencent.jooxlite.ui.me.OfflineFragment;

/**
 * Tab configuration callback of the offline pager; the fragment names each tab.
 */
public final class OfflineFragmentListener implements TabLayoutMediator.TabConfigurationStrategy {

    private final OfflineFragment offlineFragment;

    public OfflineFragmentListener(OfflineFragment offlineFragment) {
        this.offlineFragment = offlineFragment;
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        // TabLayoutMediator calls this for each pager position as it builds the tabs, so
        // configureTab must accept every position the pager adapter reports.
        offlineFragment.configureTab(tab, position);
    }
}
