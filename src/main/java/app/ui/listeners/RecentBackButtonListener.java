/*
 * Passes a back-button press on the recent screen to the app manager's back handler, with -1 as
 * the argument.
 */
package app.ui.listeners;

import android.view.View;

import com.tencent.jooxlite.ui.me.RecentFragment;

public final class RecentBackButtonListener implements View.OnClickListener {
    public final RecentFragment fragment;

    public RecentBackButtonListener(RecentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.appModel.appManager.backButtonClickHandler(-1);
    }

}
