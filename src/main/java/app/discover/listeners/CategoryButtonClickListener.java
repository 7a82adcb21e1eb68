/*
 * Passes a click on the discover menu's category button to the app manager's category handler; the
 * clicked view is not used.
 */
package app.discover.listeners;

import android.view.View;

import com.tencent.jooxlite.ui.discover.DiscoverRoundButtonMenuNav;

public final class CategoryButtonClickListener implements View.OnClickListener {
    public final DiscoverRoundButtonMenuNav fragment;

    public CategoryButtonClickListener(DiscoverRoundButtonMenuNav fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.appModel.appManager.categoryButtonClickHandler();
    }
}
