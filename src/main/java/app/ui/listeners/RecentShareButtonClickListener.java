/*
 * Click listener that calls the recent drawer's share; RecentShareClickListener does exactly the
 * same thing.
 */
package app.ui.listeners;

import android.view.View;

import com.tencent.jooxlite.ui.me.RecentDrawerFragment;

public final class RecentShareButtonClickListener implements View.OnClickListener {
    public final RecentDrawerFragment fragment;

    @Override
    public final void onClick(View view) {
        this.fragment.share();
    }

    public RecentShareButtonClickListener(RecentDrawerFragment recentDrawerFragment) {
        this.fragment = recentDrawerFragment;
    }
}
